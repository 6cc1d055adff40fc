/*
 * Reports a Recompute event with the current place, the containing site and the position of the
 * given location. It does this only when the user has consented to data collection.
 */
package com.nordenor.evelity.analytics.core.usecase

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

class TrackRecomputeEventUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val analytics: Analytics,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
) {

    suspend operator fun invoke(
        location: Location,
    ) {
        val userConsent = userPreferenceRepository.getUserConsentOnDataCollection()

        // Returning here skips the place read, the site lookup and the tracking call, so nothing
        // is sent without consent.
        if (!userConsent) return

        val currentPlaceUUID = userPreferenceRepository.getCurrentPlace()
        // This is null when no site contains the location, and it is still sent as a null siteUUID
        // entry.
        val currentSiteUUID = findSiteInsideBoundsUseCase(location)?.uuid

        analytics.track(
            Analytics.Event.Recompute,
            mapOf(
                "placeUUID" to currentPlaceUUID,
                "siteUUID" to currentSiteUUID,
                "level" to location.level,
                "latitude" to location.latitude,
                "longitude" to location.longitude,
            ),
        )
    }
}
