/*
 * Room table of sites, each tied to a place by placeUuid, its parameters flattened into columns of
 * the same row.
 */
package com.nordenor.evelity.data.entity.db

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.nordenor.evelity.domain.model.Coordinates

/**
 * Keyed by the pair (id, placeUuid), so the same id may repeat across different places.
 */
@Entity(
    tableName = "sites",
    primaryKeys = ["id", "placeUuid"],
    indices = [Index(value = ["placeUuid"])]
)
data class SiteDbEntity(
    val id: Int,
    val label: String,
    val description: String,

    val placeUuid: String,
    val uuid: String,
    val georeferencePoint: Coordinates?,

    @Embedded
    val parameters: SiteParametersDbEntity
)
