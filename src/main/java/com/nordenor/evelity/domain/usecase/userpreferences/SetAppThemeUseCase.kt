/*
 * Persists the chosen ThemeLegacy value as the app theme by handing it straight to the user
 * preference repository, with no validation or mapping.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

class SetAppThemeUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(theme: ThemeLegacy) {
        userPreferenceRepository.setAppTheme(theme)
    }
}
