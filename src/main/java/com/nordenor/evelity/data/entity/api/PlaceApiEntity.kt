/*
 * A place as received from the API, with its sites, database URL, place version and deployed
 * schema version; only imageUrl may be null.
 */
package com.nordenor.evelity.data.entity.api

import com.nordenor.evelity.domain.model.PlaceParameters

data class PlaceApiEntity(
    val bddUrl: String,
    val placeVersion: Int,
    val name: String,
    val providerKey: String,
    val sites: List<SiteApiEntity>,
    val uuid: String,
    val geolocatedContentsUrl: String,
    val deployedDbSchemaVersion: Int,
    val parameters: PlaceParameters,
    val imageUrl: String?
)
