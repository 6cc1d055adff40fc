/*
 * Keeps the onboarding theme choice and starts with no theme selected.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.onboarding.core.model.OnboardingState

class OnboardingThemeViewModel(
    private val onboardingState: OnboardingState,
) : BaseViewModel<OnboardingThemeViewState, Unit>(
    initialViewState = OnboardingThemeViewState(),
) {
    /**
     * Writes the theme to the shared OnboardingState first, then copies it into the view state
     * that the fragment collects to redraw the selection.
     */
    fun updateTheme(theme: ThemeLegacy) {
        onboardingState.setTheme(theme)
        updateState { it.copy(theme = theme) }
    }
}
