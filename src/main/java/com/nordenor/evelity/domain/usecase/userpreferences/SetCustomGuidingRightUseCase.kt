/*
 * Saves the custom right guiding string exactly as given, with no trimming or checks, through the
 * user preference repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetCustomGuidingRightUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {

    suspend operator fun invoke(customRightValue: String) {
        userPreferenceRepository.setCustomGuidingRight(customRightValue)
    }
}
