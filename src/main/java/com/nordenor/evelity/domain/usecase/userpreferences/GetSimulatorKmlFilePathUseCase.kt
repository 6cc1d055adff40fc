/*
 * Returns the stored simulator KML file path string, passed through from the preference repository
 * without any checks.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetSimulatorKmlFilePathUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): String {
        return userPreferenceRepository.getSimulatorKmlFilePath()
    }
}
