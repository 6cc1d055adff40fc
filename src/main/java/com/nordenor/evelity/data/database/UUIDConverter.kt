package com.nordenor.evelity.data.database

import androidx.room.TypeConverter
import java.util.UUID

/**
 * Stores a UUID as its canonical string.
 */
class UUIDConverter {
    @TypeConverter
    fun fromUUID(value: UUID?): String? = value?.toString()

    @TypeConverter
    fun toUUID(value: String?): UUID? = value?.let { UUID.fromString(it) }
}
