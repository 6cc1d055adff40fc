/*
 * Row shape for the TourDao join: not a table itself, it holds the tour columns plus the localized
 * name.
 */
package com.nordenor.evelity.tour.data.database

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class TourWithLocalizationDbEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "site_uuid") val siteUuid: String,
    val uuid: String,
    val name: String
)
