package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

/**
 * Use case for retrieving the guiding mode.
 * Provides a clean interface to get the guiding mode without direct repository access.
 */
class GetGuidingModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    /**
     * Expression body, so the result type follows getGuidingMode in the repository.
     */
    suspend operator fun invoke() = userPreferenceRepository.getGuidingMode()
}
