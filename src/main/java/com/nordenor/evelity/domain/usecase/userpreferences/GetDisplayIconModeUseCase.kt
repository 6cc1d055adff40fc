/*
 * Returns the stored display icon mode by forwarding the call unchanged to the preference
 * repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetDisplayIconModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke() = userPreferenceRepository.getDisplayIconMode()
}
