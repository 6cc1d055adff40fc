/*
 * Not a table but a flat result type for the DAO's join: geolocated_content columns plus the
 * localized name and description.
 */
package com.nordenor.evelity.geolocatedcontent.data.database

import androidx.room.ColumnInfo

/**
 * Column names repeat those of GeoLocatedContentDbEntity so Room can map the gc.* columns.
 */
data class GeoLocatedContentWithLocalizationDbEntity (
    val id : Int,
    @ColumnInfo(name = "audio_file_url") val audioFileUrl : String,
    @ColumnInfo(name = "image_file_url") val imageFileUrl : String,
    @ColumnInfo(name = "poi_uuid") val poiUuid : String,
    val uuid : String,
    @ColumnInfo(name = "readingOrder") val readingOrder : Int,
    val name: String,
    val description: String
)
