/*
 * Returns the stored Boolean for the first instruction animation setting, read straight from the
 * preference repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class IsFirstInstructionAnimationEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): Boolean {
        return userPreferenceRepository.isFirstInstructionAnimationEnabled()
    }
}
