package com.nordenor.evelity.coreui.helper

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType

/**
 * Fixed place settings for UI previews, so previews need no stored configuration.
 */
fun buildPreviewPlaceParameters() = PlaceParameters(
    defaultSiteId = null,
    locationProviderType = LocationProviderType.POINTR,
    hasSiteSelection = true
)

/**
 * Fixed sample thresholds for previews only; no site data is read.
 */
fun buildPreviewSiteParameters() = SiteParameters(
    siteType = SiteType.OTHER,
    createdAt = null,
    coordinatePrecisionThreshold = 3.0,
    maxNodeDistance = 10.0,
    maxWifiStrength = 10,
    maxAltitudeDistance = 10.0,
    maxMagnetometerVariance = 5.0,
    remapByFocus = true,
    maxAntennaeDistance = 10.0,
    maxTrilaterationMeasurementUncertainty = 7.0,
    maxTrilaterationMeasurementInefficiency = 7.0,
    triaterationMinimumNumberOfAntennae = 1.0,
    triangulationMinimumNumberOfVPS = 6.0,
)

/**
 * Placeholder location at zero coordinates with zero for the third argument.
 */
fun buildPreviewLocation() = Location(0.0, 0.0, 0, provider = "")
