/*
 * Supplies the argument-free navigation action from the onboarding EULA screen to the EULA viewer,
 * exposed only through the companion factory.
 */
package com.nordenor.evelity.onboarding.presentation.eula

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

public class OnboardingEulaFragmentDirections private constructor() {
  public companion object {
    public fun actionOnboardingEulaToEulaViewer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_eula_to_eula_viewer)
  }
}
