/*
 * Lets Room store a PoiTrouble as its value string and rebuild it on read.
 */
package com.nordenor.evelity.data.database.converters

import androidx.room.TypeConverter
import com.nordenor.evelity.domain.model.PoiTrouble

class PoiTroubleTypeConverters {
    @TypeConverter
    fun poiTroubleTypeConverter(value: PoiTrouble): String {
        return try {
            value.value
        } catch (e: Exception) {
            PoiTrouble.OPEN.value
        }
    }

    @TypeConverter
    fun poiTroubleTypeConverter(value: String): PoiTrouble {
        return try {
            // first throws when no constant's value matches, so an unknown or outdated stored
            // string reads back as OPEN.
            PoiTrouble.values().first { it.value == value }
        } catch (e: Exception) {
            PoiTrouble.OPEN
        }
    }
}
