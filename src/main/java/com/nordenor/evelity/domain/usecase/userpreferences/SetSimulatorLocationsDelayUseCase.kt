/*
 * Passes the simulator locations delay to the repository as one suspend call.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetSimulatorLocationsDelayUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * There is no range check, so zero or negative values pass through unchanged.
     */
    suspend operator fun invoke(delayInMilliseconds: Int) {
        userPreferenceRepository.setSimulatorLocationsDelay(delayInMilliseconds)
    }
}
