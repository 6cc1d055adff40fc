package com.nordenor.evelity.data.database

import androidx.room.TypeConverter

/**
 * Stores a three-component coordinate (latitude, longitude, altitude) as "x,y,z".
 */
class Coordinate3DConverter {
    @TypeConverter
    fun fromCoordinate3D(value: DoubleArray?): String? = value?.joinToString(",")

    @TypeConverter
    fun toCoordinate3D(value: String?): DoubleArray? = value?.split(",")?.map { it.toDouble() }?.toDoubleArray()
}
