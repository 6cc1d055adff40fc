/*
 * Hands a speech rate value to the repository as one suspend call.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetSpeechRateUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * Any Float, including NaN, is forwarded unchecked.
     */
    suspend operator fun invoke(speechRate: Float) {
        userPreferenceRepository.setSpeechRate(speechRate)
    }
}
