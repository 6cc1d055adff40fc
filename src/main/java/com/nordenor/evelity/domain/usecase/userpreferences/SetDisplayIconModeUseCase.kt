/*
 * Saves the selected DisplayIconMode as a user preference by passing the value unchanged to the
 * user preference repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode

class SetDisplayIconModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(displayIconMode: DisplayIconMode) {
        userPreferenceRepository.setDisplayIconMode(displayIconMode)
    }
}
