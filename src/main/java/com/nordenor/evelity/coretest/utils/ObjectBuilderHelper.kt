/*
 * Test fixture builders that each return a new Location or place or site parameter object filled
 * with fixed values, giving tests one known baseline to copy or override.
 */
package com.nordenor.evelity.coretest.utils

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType

fun buildTestPlaceParameters(): PlaceParameters {
    return PlaceParameters(
        georeferencePoint = null,
        locationProvider = LocationProviderType.POINTR,
        announceSiteChange = true,
    )
}

/**
 * Values are fixed, not random, so runs repeat; for example validationDistanceThreshold 3.0 is
 * lower than errorDistanceThreshold 10.0.
 */
fun buildTestSiteParameters(): SiteParameters {
    return SiteParameters(
        type = SiteType.OTHER,
        mapIdentifier = null,
        validationDistanceThreshold = 3.0,
        errorDistanceThreshold = 10.0,
        cumulatedErrorsThreshold = 10,
        locationAccuracyThreshold = 10.0,
        locationCalibrationTime = 5.0,
        displayFullLevelName = true,
        inSoftErrorElapsedTimeThreshold = 7.0,
        inHardErrorElapsedTimeThreshold = 1.0,
        firstInstructionDistanceThreshold = 7.0,
        minimalAccuracyToDisplay = 6.0,
        minimalAccuracyForPuckDisplay = 8.0,
    )
}

fun buildTestLocation(): Location {
    return Location(
        latitude = 0.0,
        longitude = 0.0,
        level = 0,
        siteUuid = ""
    )
}
