package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "node",
)
/**
 * Room assigns the id on insert when it is 0; node_localized refers to uuid, not id.
 */
data class NodeDbEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val latitude: Double,
    val longitude: Double,
    val level: Int,
    val siteId: Int,
    val uuid: String,
    val shouldNotMergeNodeWhenInStraightLine: Boolean
)
