/*
 * Holds one search hit for a point of interest, tied to a place UUID, with a matching score
 * defaulting to 0.0.
 */
package com.nordenor.evelity.core.model

import com.nordenor.evelity.domain.model.PointOfInterest

data class SearchResult(
    val title: String,
    val subtitle: String?,
    val pointOfInterest: PointOfInterest,
    val placeUuid: String,
    val matchingScore: Double = 0.0
)
