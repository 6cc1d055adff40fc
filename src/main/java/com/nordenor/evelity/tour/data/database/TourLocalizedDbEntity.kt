/*
 * Room table of tour names per locale, linked to a tour through tour_uuid.
 */
package com.nordenor.evelity.tour.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because locale alone is the primary key, each locale can appear in only one row.
 */
@Entity(tableName = "tour_localized")
data class TourLocalizedDbEntity(
    @PrimaryKey val locale: String,
    @ColumnInfo(name = "tour_uuid") val uuid: String,
    val name: String
)
