/*
 * Exposes the repository setter for the simulator KML headings flag as one suspend call.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetSimulatorKmlHeadingsEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * The flag is forwarded exactly as given.
     */
    suspend operator fun invoke(isSimulatorKmlHeadingsEnabled: Boolean) {
        userPreferenceRepository.setSimulatorKmlHeadingsEnabled(isSimulatorKmlHeadingsEnabled)
    }
}
