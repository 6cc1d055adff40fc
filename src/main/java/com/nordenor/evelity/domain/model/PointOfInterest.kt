package com.nordenor.evelity.domain.model

import java.io.Serializable

//define a Point Of Interest data class
data class PointOfInterest(
    val id: Int,
    val label: String,
    val location: Location,
    val siteId: Int,
    val poiCategory: PoiCategory = PoiCategory("", ""),
    val poiChild: List<PointOfInterest> = emptyList(),
    val description: String? = null,
    val uuid: String,
    val geoLocatedContents: List<GeoLocatedContent> = emptyList(),
    val isClosed: Boolean = false
) : Serializable
