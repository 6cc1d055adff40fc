/*
 * Builds fixed sample domain objects for UI previews, so a screen can be drawn without real data:
 * place parameters with no georeference point and site-change announcements on, site parameters
 * with literal distance, time and accuracy thresholds, and a location at zero coordinates. Each
 * call returns a new object and reads no state.
 */
package com.nordenor.evelity.coreui.helper

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType

fun buildPreviewPlaceParameters() = PlaceParameters(
    georeferencePoint = null,
    locationProvider = LocationProviderType.POINTR,
    announceSiteChange = true
)

fun buildPreviewSiteParameters() = SiteParameters(
    type = SiteType.OTHER,
    mapIdentifier = null,
    validationDistanceThreshold = 3.0,
    errorDistanceThreshold = 10.0,
    cumulatedErrorsThreshold = 10,
    locationAccuracyThreshold = 10.0,
    locationCalibrationTime = 5.0,
    displayFullLevelName = true,
    inSoftErrorElapsedTimeThreshold = 10.0,
    inHardErrorElapsedTimeThreshold = 7.0,
    firstInstructionDistanceThreshold = 7.0,
    minimalAccuracyToDisplay = 1.0,
    minimalAccuracyForPuckDisplay = 6.0,
)

fun buildPreviewLocation() = Location(0.0, 0.0, 0, siteUuid = "")
