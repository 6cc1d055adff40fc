/*
 * Returns the stored speech rate exactly as the preference repository yields it, with no
 * conversion.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetSpeechRateUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke() = userPreferenceRepository.getSpeechRate()
}
