/*
 * Records pairs of point and place UUIDs; Room assigns the id on insert, treating the default 0 as
 * unset.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "roadmaphistory")
data class RoadmapHistoryDbEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val poiUuid: String,
    val placeUuid: String,
)
