package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetInstructionsDetailedUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    /**
     * Has no stored flag of its own; derived only from the navigation map setting.
     */
    suspend operator fun invoke(): Boolean {
        val navigationMapVisible = userPreferenceRepository.isNavigationMapEnabled()

        return !navigationMapVisible  // Detailed instructions are used when the navigation map is disabled
    }
}
