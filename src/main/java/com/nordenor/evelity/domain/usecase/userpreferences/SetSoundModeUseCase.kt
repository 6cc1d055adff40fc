/*
 * Stores the chosen sound mode through the repository as one callable suspend use case.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.SoundMode

class SetSoundModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * It must be called from a coroutine because it suspends.
     */
    suspend operator fun invoke(soundMode: SoundMode) {
        userPreferenceRepository.setSoundMode(soundMode)
    }
}
