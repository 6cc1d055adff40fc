/*
 * Room converts Coordinates to and from one text column, with null passing through both ways.
 */
package com.nordenor.evelity.data.database

import androidx.room.TypeConverter
import com.nordenor.evelity.domain.model.Coordinates

/**
 * Stores Coordinates as "latitude,longitude".
 */
class Coordinate2DConverter {
    @TypeConverter
    fun fromCoordinates(value: Coordinates?): String? = value?.let { "${it.latitude},${it.longitude}" }

    @TypeConverter
    fun toCoordinates(value: String?): Coordinates? = value?.split(",")?.let {
        // Text without a comma throws IndexOutOfBoundsException, and anything after a second comma
        // is ignored.
        Coordinates(latitude = it[0].toDouble(), longitude = it[1].toDouble())
    }
}
