/*
 * Shows the never-lost onboarding screen inside the legacy theme. When the screen reports a
 * next-button click, the fragment asks its navigation controller to follow the never-lost-to-theme
 * action, passing itself to navigateSafely.
 */
package com.nordenor.evelity.onboarding.presentation.neverlost

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingNeverLostFragment : BaseFragmentLegacy() {

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingNeverLostScreen(
                onNextButtonClicked = ::navigateToKnowEachOtherScreen,
            )
        }
    }

    /**
     * The method name mentions a know-each-other screen, but the action it follows is the one
     * named for the theme.
     */
    private fun navigateToKnowEachOtherScreen() {
        findNavController().navigateSafely(
            this,
            OnboardingNeverLostFragmentDirections.actionOnboardingNeverLostToTheme()
        )
    }
}
