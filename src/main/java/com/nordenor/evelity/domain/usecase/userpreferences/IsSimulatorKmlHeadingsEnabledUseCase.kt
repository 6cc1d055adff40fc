/*
 * Reads the stored flag for simulator KML headings from the user preference repository and returns
 * it unchanged, with no other logic.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class IsSimulatorKmlHeadingsEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {

    suspend operator fun invoke(): Boolean {
        return userPreferenceRepository.isSimulatorKmlHeadingsEnabled()
    }
}
