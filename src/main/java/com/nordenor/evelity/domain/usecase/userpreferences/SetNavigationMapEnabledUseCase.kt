/*
 * Stores the navigation map preference flag unchanged; the map is still used only when the current
 * place also uses POINTR.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetNavigationMapEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(isNavigationMapEnabled: Boolean) {
        userPreferenceRepository.setNavigationMapEnabled(isNavigationMapEnabled)
    }
}
