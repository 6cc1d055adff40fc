package com.nordenor.evelity.coretest.utils

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType

/**
 * Fixed values, so every call returns an equal set of place parameters.
 */
fun buildTestPlaceParameters(): PlaceParameters {
    return PlaceParameters(
        floor = null,
        provider = LocationProviderType.POINTR,
        coverage = true,
    )
}

/**
 * Walkable and non-walkable settings use different values, so each field can be told apart in
 * assertions.
 */
fun buildTestSiteParameters(): SiteParameters {
    return SiteParameters(
        siteType = SiteType.OTHER,
        colorsJson = null,
        walkableSpeed = 3.0,
        nonWalkableSpeed = 10.0,
        turnDuration = 10,
        minimalWalkableDistance = 10.0,
        minimalNonWalkableDistance = 5.0,
        pathCost = true,
        minimalWalkableAlignedDistance = 10.0,
        minimalNonWalkableAlignedDistance = 7.0,
        minimalWalkableDistanceHysteresis = 7.0,
        minimalNonWalkableDistanceHysteresis = 1.0,
        last_update = 6.0,
    )
}

/**
 * Coordinates and altitude are all zero.
 */
fun buildTestLocation(): Location {
    return Location(
        latitude = 0.0,
        longitude = 0.0,
        altitude = 0,
        building = null,
        source = ""
    )
}
