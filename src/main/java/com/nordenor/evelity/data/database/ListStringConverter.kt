package com.nordenor.evelity.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of strings as one JSON array column.
 */
class ListStringConverter {
    @TypeConverter
    fun fromList(value: List<String>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toList(value: String?): List<String>? =
        value?.let { Gson().fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
