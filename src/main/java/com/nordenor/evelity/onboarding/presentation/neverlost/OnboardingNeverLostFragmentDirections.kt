/*
 * Holds the navigation directions for the never-lost screen; the private constructor leaves only
 * the companion factory.
 */
package com.nordenor.evelity.onboarding.presentation.neverlost

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

class OnboardingNeverLostFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, with no arguments.
     */
    fun actionOnboardingNeverLostToTheme(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_neverLost_to_theme)
  }
}
