/*
 * Returns the stored sound mode by forwarding the call straight to the preference repository, with
 * no transformation.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetSoundModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke() = userPreferenceRepository.getSoundMode()
}
