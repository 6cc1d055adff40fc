/*
 * Ties a site, a point of interest and a placeUuid together; id defaults to zero when omitted.
 */
package com.nordenor.evelity.domain.model

data class Favorite(
	val id: Int = 0,
	val site: Site,
	val poi: PointOfInterest,
	val placeUuid: String
)
