/*
 * Describes a site: its label, identifiers, database and content URLs, place and schema versions,
 * settings and optional image.
 */
package com.nordenor.evelity.domain.model

data class Place(
    val label: String,
    val locationKey: String,
    val dbUrl: String,
    val uuid: String,
    val placeVersion: Int = 0,
    val geolocatedContentsUrl: String,
    val deployedDbSchemaVersion: Int,
    val parameters: PlaceParameters,
    val imageUrl: String?,
)
