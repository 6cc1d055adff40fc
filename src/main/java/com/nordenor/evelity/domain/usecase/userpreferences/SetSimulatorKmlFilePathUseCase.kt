/*
 * Wraps the repository's simulator KML file path setter as a single callable use case.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetSimulatorKmlFilePathUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * The path passes through unchecked.
     */
    suspend operator fun invoke(path: String) {
        userPreferenceRepository.setSimulatorKmlFilePath(path)
    }
}
