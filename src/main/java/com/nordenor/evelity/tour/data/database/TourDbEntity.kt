package com.nordenor.evelity.tour.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Other tables refer to a tour by uuid, not by the generated id.
 */
@Entity(tableName = "tour")
data class TourDbEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "site_uuid") val siteUuid: String,
    val uuid: String
)
