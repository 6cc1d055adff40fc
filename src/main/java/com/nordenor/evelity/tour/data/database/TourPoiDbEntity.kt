/*
 * Room link table placing POIs in tours, where reading_order gives each POI's position within its
 * tour.
 */
package com.nordenor.evelity.tour.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows each POI only once per tour.
 */
@Entity(tableName = "tour_poi", primaryKeys = ["poi_uuid", "tour_uuid"])
data class TourPoiDbEntity(
    @ColumnInfo(name = "reading_order") val readingOrder: Int,
    @ColumnInfo(name = "tour_uuid") val tourUuid: String,
    @ColumnInfo(name = "poi_uuid") val poiUuid: String
)
