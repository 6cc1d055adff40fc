/*
 * Room row holding one floor's label and description for one locale; uuid and locale together form
 * the key.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity

@Entity(tableName = "floors_localization", primaryKeys = ["uuid", "locale"])
data class FloorLocalizedDbEntity (
    val locale: String,
    val uuid: String,
    val label: String,
    val description: String,
)
