/*
 * Shows the Compose welcome screen and, when that screen reports a start click, follows the
 * navigation action to the about destination.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragment
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingWelcomeFragment : BaseFragment() {

    /**
     * The click handler is passed as a bound method reference, so the screen itself holds no
     * navigation code.
     */
    @Composable
    override fun ComposeView() =
        OnboardingWelcomeScreen(onStartClick = this::onStartClick)

    private fun onStartClick() {
        findNavController().navigateSafely(
            this,
            OnboardingWelcomeFragmentDirections.actionOnboardingWelcomeToAbout()
        )
    }
}
