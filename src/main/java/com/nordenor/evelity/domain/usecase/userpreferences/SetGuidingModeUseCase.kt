/*
 * Saves the chosen GuidingMode as a user preference by handing the value unchanged to the user
 * preference repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

class SetGuidingModeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(guidingMode: GuidingMode) {
        userPreferenceRepository.setGuidingMode(guidingMode)
    }
}
