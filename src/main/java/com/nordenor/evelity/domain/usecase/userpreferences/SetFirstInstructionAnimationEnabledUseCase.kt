/*
 * Turns the first-instruction animation on or off by writing the given flag to the user preference
 * repository, with no further logic.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetFirstInstructionAnimationEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {

    suspend operator fun invoke(isFirstInstructionAnimationEnabled: Boolean) {
        userPreferenceRepository.setFirstInstructionAnimationEnabled(isFirstInstructionAnimationEnabled)
    }
}
