/*
 * Turns developer mode on or off by writing the given flag to the user preference repository;
 * nothing else changes here.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetDeveloperModeEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {

    suspend operator fun invoke(isDeveloperModeEnabled: Boolean) {
        userPreferenceRepository.setDeveloperModeEnabled(isDeveloperModeEnabled)
    }
}
