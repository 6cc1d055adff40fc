/*
 * Returns the stored simulator locations delay as an Int, passed through from the repository
 * without range checks.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetSimulatorLocationsDelayUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): Int {
        return userPreferenceRepository.getSimulatorLocationsDelay()
    }
}
