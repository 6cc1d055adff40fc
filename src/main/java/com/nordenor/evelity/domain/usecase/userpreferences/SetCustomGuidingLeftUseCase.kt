/*
 * Saves the custom left guiding string exactly as given, with no trimming or checks, through the
 * user preference repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetCustomGuidingLeftUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {

    suspend operator fun invoke(customLeftValue: String) {
        userPreferenceRepository.setCustomGuidingLeft(customLeftValue)
    }
}
