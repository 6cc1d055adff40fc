package com.nordenor.evelity.data.entity.db

import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.LocationProviderType

/**
 * Paramètres associés à une `Place`.
 */
data class PlaceParametersDbEntity(
    val georeferencePoint: Coordinates?,
    val locationProvider: LocationProviderType,
    val announceSiteChange: Boolean
)
