/*
 * Room table geolocated_content: one row per content item, holding its media URLs, owning point of
 * interest and reading order.
 */
package com.nordenor.evelity.geolocatedcontent.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * SQLite needs a unique index on a foreign-key parent column, so this index on uuid lets
 * geolocated_content_localization reference uuid rather than the integer id key.
 */
@Entity(tableName = "geolocated_content", indices = [Index(value = ["uuid"], unique = true)])
data class GeoLocatedContentDbEntity (
    @PrimaryKey val id : Int,
    @ColumnInfo(name = "audio_file_url") val audioFileUrl : String,
    @ColumnInfo(name = "image_file_url") val imageFileUrl : String,
    @ColumnInfo(name = "poi_uuid") val poiUuid : String,
    val uuid : String,
    @ColumnInfo(name = "readingOrder") val readingOrder : Int
)
