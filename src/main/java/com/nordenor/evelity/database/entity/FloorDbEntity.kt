/*
 * Room row for the floors table, keyed by id; localized text lives in floors_localization, matched
 * by uuid.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "floors")
data class FloorDbEntity(
    @PrimaryKey val id: Int,
    val altitudeMax: Int,
    val altitudeMin: Int,
    val level: Int,
    val siteId: Int,
    val uuid: String,
)
