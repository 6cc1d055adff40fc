/*
 * Room entity for the node table, one row per positioned node on a site level.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * SQLite needs this unique index because node_localized's foreign key targets uuid, not id.
 */
@Entity(
    tableName = "node",
    indices = [Index(value = ["uuid"], unique = true)],
)
data class NodeDbEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val latitude: Double,
    val longitude: Double,
    val level: Int,
    val siteId: Int,
    val uuid: String,
    val shouldNotMergeNodeWhenInStraightLine: Boolean
)
