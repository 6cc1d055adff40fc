/*
 * Builds the navigation directions for leaving the welcome fragment, and cannot itself be
 * instantiated.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

internal class OnboardingWelcomeFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, so the destination receives no arguments.
     */
    fun actionOnboardingWelcomeToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_welcome_to_about)
  }
}
