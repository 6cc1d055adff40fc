/*
 * Shows the step-by-step onboarding screen inside the legacy theme and moves on to the where-am-I
 * screen when its next button is clicked. The isFromSettings flag received through navArgs is
 * passed unchanged into that action, so the flag follows the user along the onboarding chain.
 */
package com.nordenor.evelity.onboarding.presentation.stepbystep

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingStepByStepFragment : BaseFragmentLegacy() {

  private val onboardingStepByStepFragmentArgs: OnboardingStepByStepFragmentArgs by navArgs()

  @Composable
  override fun ComposeView() {
    EvelityThemeLegacy {
      OnboardingStepByStepScreen(onNextButtonClicked = ::navigateToWhereAmIScreen)
    }
  }

  private fun navigateToWhereAmIScreen() {
    // Passes this fragment along with the direction to navigateSafely.
    findNavController().navigateSafely(
      this,
      OnboardingStepByStepFragmentDirections.actionOnboardingStepbystepToWhereami(
        onboardingStepByStepFragmentArgs.isFromSettings,
      ),
    )
  }
}
