/*
 * Room table of per-locale name and description for a content item, linked to geolocated_content
 * by uuid.
 */
package com.nordenor.evelity.geolocatedcontent.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows one row per locale for each content item, and a second row with the
 * same pair conflicts.
 */
@Entity(tableName = "geolocated_content_localization",
    primaryKeys = ["locale", "geolocated_content_uuid"],
    foreignKeys = [
        ForeignKey(entity = GeoLocatedContentDbEntity::class,
            parentColumns =  arrayOf("uuid"),
            childColumns = arrayOf("geolocated_content_uuid")
        )
    ])
data class GeoLocatedContentLocalizedDbEntity (
    val locale: String,
    @ColumnInfo(name = "geolocated_content_uuid") val uuid: String,
    val name: String,
    val description: String
)
