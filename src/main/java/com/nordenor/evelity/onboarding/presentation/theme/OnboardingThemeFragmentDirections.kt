/*
 * Wraps the theme step's one outgoing action as argument-free NavDirections, so callers never
 * handle the raw resource id.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

/**
 * The private constructor leaves the companion as the only entry point.
 */
class OnboardingThemeFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingThemeToInfrastructurePreference(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_theme_to_infrastructure_preference)
  }
}
