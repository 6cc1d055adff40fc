/*
 * Sends a guidance analytics event with its properties chosen by the user's data collection
 * consent. The invoke method reads the current place and the consent flag from the preference
 * repository. If a departure location is given, it also looks up the site that contains it. It
 * then sends either a full or a reduced property map through the analytics boundary. Both enum
 * inputs become fixed lowercase strings, so the tracked values do not depend on enum constant
 * names.
 */
package com.nordenor.evelity.analytics.core.usecase

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

class TrackGuidanceEventUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val analytics: Analytics,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
) {

    enum class EventTrackingNavigationState {
        Finished,
        Launched,
    }

    /**
     * The when expression must cover every value, so a new NavigationFrom value will not compile
     * until it is given a string here.
     */
    private fun getNavigationFrom(navigationFrom: NavigationFrom): String {
        return when (navigationFrom) {
            NavigationFrom.Default -> "default"
            NavigationFrom.ConsultingPoint -> "consultingPoint"
            NavigationFrom.Favorite -> "favorite"
            NavigationFrom.Search -> "search"
            NavigationFrom.Tour -> "tour"
            NavigationFrom.Resumed -> "resumed"
        }
    }

    private fun getNavigationState(eventTrackingNavigationState: EventTrackingNavigationState): String {
        return when (eventTrackingNavigationState) {
            EventTrackingNavigationState.Finished -> "finished"
            EventTrackingNavigationState.Launched -> "launched"
        }
    }

    /**
     * The event is passed through as given, so the caller decides which Analytics.Event this
     * navigation is reported as.
     */
    suspend operator fun invoke(
        event: Analytics.Event,
        eventTrackingNavigationState: EventTrackingNavigationState,
        navigationFrom: NavigationFrom,
        departureLocation: Location?,
        arrivalPoi: PointOfInterest?,
    ) {
        val currentPlaceUUID = userPreferenceRepository.getCurrentPlace()
        // A null departure skips the site lookup. The lookup can also return null, and either way
        // departureSiteUUID is sent as null.
        val departureLocationSite = departureLocation?.let { findSiteInsideBoundsUseCase(it) }
        val userConsent = userPreferenceRepository.getUserConsentOnDataCollection()

        // With consent, the POI and the departure position, level and site are added. Null values
        // stay in the map as keys with null values rather than being left out.
        val propertiesMap = if (userConsent) {
            mapOf(
                "placeUUID" to currentPlaceUUID,
                "poiUUID" to arrivalPoi?.uuid,
                "departureLatitude" to departureLocation?.latitude,
                "departureLongitude" to departureLocation?.longitude,
                "departureLevel" to departureLocation?.level,
                "departureSiteUUID" to departureLocationSite?.uuid,
                "navigationState" to getNavigationState(eventTrackingNavigationState),
                "navigationFrom" to getNavigationFrom(navigationFrom),
            )
        } else {
            // Without consent, only the place and the two state strings are sent. For example,
            // Launched from Search gives navigationState "launched" and navigationFrom "search".
            mapOf(
                "placeUUID" to currentPlaceUUID,
                "navigationState" to getNavigationState(eventTrackingNavigationState),
                "navigationFrom" to getNavigationFrom(navigationFrom),
            )
        }

        analytics.track(event, propertiesMap)
    }
}
