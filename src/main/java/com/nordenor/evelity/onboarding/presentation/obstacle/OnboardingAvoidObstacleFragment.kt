/*
 * Shows the obstacle-avoidance onboarding screen in a themed Compose view and, when that screen
 * invokes its callback, navigates to the step-by-step screen, passing on the isFromSettings flag
 * it was opened with.
 */
package com.nordenor.evelity.onboarding.presentation.obstacle

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingAvoidObstacleFragment: BaseFragmentLegacy() {
    /**
     * Read lazily through navArgs, so the arguments bundle is only parsed on first access, here
     * when navigation is triggered.
     */
    private val onboardingAvoidObstacleArgs: OnboardingAvoidObstacleFragmentArgs by navArgs()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingAvoidObstacleScreen(::navigateToStepByStepScreen)
        }
    }

    private fun navigateToStepByStepScreen() {
        val navController = findNavController()
        navController.navigateSafely(
            this,
            OnboardingAvoidObstacleFragmentDirections.actionOnboardingAvoidobstacleToStepbystep(
                onboardingAvoidObstacleArgs.isFromSettings
            )
        )
    }
}
