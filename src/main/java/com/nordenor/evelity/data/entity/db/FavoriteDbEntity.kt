package com.nordenor.evelity.data.entity.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Représente un POI mis en favori par l'utilisateur.
 */
@Entity(tableName = "favorites")
data class FavoriteDbEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    val siteUuid: String,
    val poiId: Int,
    val placeUuid: String
)
