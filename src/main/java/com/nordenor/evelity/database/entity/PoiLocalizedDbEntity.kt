/*
 * Holds the label and description text of a point for each locale, one row per locale and uuid
 * pair.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity

@Entity(tableName = "poi_localized", primaryKeys = ["locale", "uuid"])
data class PoiLocalizedDbEntity(
    val locale: String,
    val uuid: String,
    val label: String,
    val description: String,
)
