package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters

/**
 * Returns `true` if the [Location.accuracy] (precision) is less than or equal to [SiteParameters.locationAccuracyThreshold]
 * and if the [Location.headingAccuracy] is [Location.HeadingAccuracy.HIGH].
 */
internal fun Location.isAccurateOnPositionAndOrientation(siteParameters: SiteParameters): Boolean =
    accuracy <= siteParameters.locationAccuracyThreshold && headingAccuracy == Location.HeadingAccuracy.HIGH

/**
 * Returns `true` if the [Location.headingAccuracy] is [Location.HeadingAccuracy.HIGH].
 */
internal fun Location.onlyHasHighHeadingAccuracy(): Boolean =
    headingAccuracy == Location.HeadingAccuracy.HIGH

/**
 * Returns `true` if the [Location.accuracy] (precision) is more than [SiteParameters.locationAccuracyThreshold]
 * or if the [Location.headingAccuracy] is [Location.HeadingAccuracy.LOW].
 */
internal fun Location.isNotEnoughAccurate(siteParameters: SiteParameters): Boolean =
    accuracy > siteParameters.locationAccuracyThreshold || headingAccuracy == Location.HeadingAccuracy.LOW
