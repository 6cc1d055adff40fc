/*
 * Supplies the navigation action from the legacy welcome fragment to the never-lost destination;
 * no instances can be made.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

internal class OnboardingWelcomeLegacyFragmentDirections private constructor() {
  companion object {
    /**
     * An argument-free action built only from its resource id.
     */
    fun actionOnboardingWelcomeToNeverLost(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_welcome_to_neverLost)
  }
}
