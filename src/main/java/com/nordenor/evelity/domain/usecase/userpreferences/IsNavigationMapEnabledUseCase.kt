/*
 * Answers whether the navigation map is used: true only when the stored preference is on and the
 * current place's location provider is POINTR.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase

class IsNavigationMapEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
) {
    suspend operator fun invoke(): Boolean {
        if (!userPreferenceRepository.isNavigationMapEnabled()) {
            return false
        }

        // Looked up only after the preference check passes, so a disabled map never needs the
        // current place.
        val userPlace: Place = requireCurrentPlaceUseCase()

        return userPlace.parameters.locationProvider == LocationProviderType.POINTR
    }
}
