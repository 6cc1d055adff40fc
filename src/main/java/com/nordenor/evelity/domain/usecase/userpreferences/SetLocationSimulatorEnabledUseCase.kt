/*
 * Turns the location simulator on or off by writing the given flag to the user preference
 * repository, unchanged.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetLocationSimulatorEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {

    suspend operator fun invoke(isLocationSimulatorEnabled: Boolean) {
        userPreferenceRepository.setLocationSimulatorEnabled(isLocationSimulatorEnabled)
    }
}
