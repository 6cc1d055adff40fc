/*
 * Room converts between Instant and a Long column, with null passing through both ways.
 */
package com.nordenor.evelity.data.database

import androidx.room.TypeConverter
import java.time.Instant

/**
 * Stores an Instant as epoch milliseconds.
 */
class InstantConverter {
    /**
     * Any precision finer than a millisecond is dropped.
     */
    @TypeConverter
    fun fromInstant(value: Instant?): Long? = value?.toEpochMilli()

    @TypeConverter
    fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }
}
