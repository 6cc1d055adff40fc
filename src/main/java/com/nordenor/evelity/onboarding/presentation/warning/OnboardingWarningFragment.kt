/*
 * Renders the onboarding warning screen inside the legacy theme. When the screen's next button is
 * clicked, it navigates onward through the nav controller, using the action from
 * OnboardingWarningFragmentDirections.
 */
package com.nordenor.evelity.onboarding.presentation.warning

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingWarningFragment : BaseFragmentLegacy() {
    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingWarningScreen(
                onNextButtonClicked = ::navigateToEula,
            )
        }
    }

    /**
     * Passes this fragment along with the directions to navigateSafely instead of calling navigate
     * on the controller directly.
     */
    private fun navigateToEula() {
        findNavController().navigateSafely(
            this,
            OnboardingWarningFragmentDirections.actionOnboardingWarningToDataPrivacy(),
        )
    }
}
