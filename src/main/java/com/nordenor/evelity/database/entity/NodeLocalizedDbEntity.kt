/*
 * Room entity holding one environment string per node uuid and locale.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows one row per node and locale; the foreign key requires the uuid to exist
 * in node, and deleting that node deletes its localized rows.
 */
@Entity(
    tableName = "node_localized",
    primaryKeys = ["uuid", "locale"],
    foreignKeys = [
        ForeignKey(entity = NodeDbEntity::class,
            parentColumns = ["uuid"],
            childColumns = ["uuid"],
            onDelete = ForeignKey.CASCADE)]
)
data class NodeLocalizedDbEntity(
    val locale: String,
    val uuid: String,
    val environment: String
)
