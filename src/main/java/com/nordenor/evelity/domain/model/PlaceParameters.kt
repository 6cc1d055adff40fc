/*
 * Per-place settings: optional georeference point, location provider, site-change announcement
 * flag.
 */
package com.nordenor.evelity.domain.model

data class PlaceParameters(
    val georeferencePoint: Coordinates?,
    val locationProvider: LocationProviderType,
    val announceSiteChange: Boolean,
)
