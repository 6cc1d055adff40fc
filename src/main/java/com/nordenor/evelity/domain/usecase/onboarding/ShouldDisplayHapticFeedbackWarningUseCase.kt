/*
 * Decides whether to show a haptic feedback warning: true only when settings report haptic
 * feedback disabled and the navigation map is not enabled.
 */
package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.SettingsRepository
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase

class ShouldDisplayHapticFeedbackWarningUseCase(
    private val settingsRepository: SettingsRepository,
    private val isNavigationMapEnabledUseCase: IsNavigationMapEnabledUseCase,
) {
    suspend operator fun invoke(): Boolean {
        return when {
            // The settings check comes first, so the map-enabled use case is never called while
            // haptic feedback is on.
            !settingsRepository.isHapticFeedbackDisabled() -> false
            isNavigationMapEnabledUseCase.invoke() -> false
            else -> true
        }
    }
}
