/*
 * Room entity for the poi_category table, keyed only by the category uuid.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "poi_category")
data class PoiCategoryDbEntity(
    @PrimaryKey val uuid: String
)
