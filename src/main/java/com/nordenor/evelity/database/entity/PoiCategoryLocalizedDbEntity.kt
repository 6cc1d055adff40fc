/*
 * Room entity storing one category name per uuid and locale; the composite key permits a single
 * row per pair.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity

@Entity(
    tableName = "poi_category_localized",
    primaryKeys = ["uuid", "locale"]
)
data class PoiCategoryLocalizedDbEntity(
    val locale: String,
    val uuid: String,
    val name: String
)
