/*
 * Builds one Settings analytics event from the stored user preferences (current place, guiding
 * mode, escalator, stairs and elevator flags) plus the caller's screen-reader flag. Favorites are
 * looked up only when the user has consented to data collection. In that case "hasFavorite" is
 * true or false for the current place, or null when no place is set. Without consent the event is
 * still sent, just without that key.
 */
package com.nordenor.evelity.analytics.core.usecase

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

class TrackSettingsEventUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val favoriteRepository: FavoriteRepository,
    private val analytics: Analytics,
) {
    /**
     * Reads every preference first, then tracks exactly once on each path through the method.
     */
    suspend operator fun invoke(hasScreenReader: Boolean) {
        val place = userPreferenceRepository.getCurrentPlace()
        val propertiesMap = mutableMapOf(
            "placeUUID" to place,
            "guidancePreference" to userPreferenceRepository.getGuidingMode().toStringPreference(),
            "hasEscalator" to userPreferenceRepository.getInfrastructureEscalator(),
            "hasStairs" to userPreferenceRepository.getInfrastructureStairs(),
            "hasElevator" to userPreferenceRepository.getInfrastructureElevator(),
            "hasScreenReader" to hasScreenReader,
        )

        // Only this branch adds "hasFavorite", so the key is absent from the map when consent is
        // false.
        if (userPreferenceRepository.getUserConsentOnDataCollection()) {
            // With no current place there is nothing to query favorites for, so "hasFavorite" is
            // set to null instead.
            if (place == null) {
                propertiesMap["hasFavorite"] = null
                analytics.track(
                    event = Analytics.Event.Settings,
                    propertiesMap = propertiesMap,
                )
                // Returning here stops the event from being tracked a second time by the call at
                // the end.
                return
            }

            val favorites = favoriteRepository.getFavoriteForPlace(place)
            // For example, two favorites give true and an empty list gives false.
            propertiesMap["hasFavorite"] = favorites.isNotEmpty()
        }

        analytics.track(
            event = Analytics.Event.Settings,
            propertiesMap = propertiesMap,
        )
    }

    /**
     * The when has no else branch, so any new GuidingMode subtype must be mapped here before it
     * compiles; every Custom value becomes "custom".
     */
    private fun GuidingMode.toStringPreference(): String {
        return when (this) {
            GuidingMode.Standard -> "standard"
            GuidingMode.Degrees -> "degrees"
            GuidingMode.Times -> "times"
            is GuidingMode.Custom -> "custom"
        }
    }
}
