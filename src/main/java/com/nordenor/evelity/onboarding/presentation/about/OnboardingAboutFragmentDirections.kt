/*
 * Builds the NavDirections for the about screen's two outgoing navigation actions; the private
 * constructor leaves only the companion factories.
 */
package com.nordenor.evelity.onboarding.presentation.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

class OnboardingAboutFragmentDirections private constructor() {
    companion object {
      /**
       * ActionOnlyNavDirections carries just the action id, with no arguments.
       */
      fun actionOnboardingAboutToLocationPermission(): NavDirections =
          ActionOnlyNavDirections(R.id.action_onboarding_about_to_location_permission)

      fun actionOnboardingAboutToEulaViewer(): NavDirections =
          ActionOnlyNavDirections(R.id.action_onboarding_about_to_eula_viewer)
    }
}
