/*
 * Screen state for the theme step, where a null theme means no choice yet.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

data class OnboardingThemeViewState(
    val theme: ThemeLegacy? = null,
)
