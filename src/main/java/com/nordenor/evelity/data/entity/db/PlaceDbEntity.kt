package com.nordenor.evelity.data.entity.db

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Représente un lieu (Place).
 *
 * Description :
 * Une `Place` regroupe les métadonnées nécessaires à son identification (uuid, label...),
 * ses paramètres ([parameters]) et l'URL optionnelle de son image ([imageUrl]).
 */
@Entity(tableName = "places")
data class PlaceDbEntity(
    @PrimaryKey
    val uuid: String,

    val placeVersion: Int,
    val label: String,
    val locationKey: String,
    val dbUrl: String,
    val geolocatedContentsUrl: String,
    val deployedDbSchemaVersion: Int,

    @Embedded
    val parameters: PlaceParametersDbEntity,

    val imageUrl: String?
)
