/*
 * Shows the first onboarding step and hides the bottom navigation bar. It starts an injected Timer
 * in onViewCreated, and the timer's callback moves on to the right-direction screen. The
 * isFromSettings argument the fragment received is passed along to that screen. The timer is
 * stopped in onDestroy.
 */
package com.nordenor.evelity.onboarding.presentation.firststep

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.Timer
import org.koin.android.ext.android.inject

class OnboardingFirstStepFragment : BaseFragmentLegacy() {

    private val timer by inject<Timer>()
    private val onboardingFirstStepFragmentArgs by navArgs<OnboardingFirstStepFragmentArgs>()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingFirstStepScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppContainer)?.hideBottomNavigationBar()

        timer.initTimer(2000, 1000)
        timer.start {
            navigateToRightDirectionScreen()
        }
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, so the timer is halted while the fragment is still being
        // torn down.
        timer.stop()
        super.onDestroy()
    }

    /**
     * Passes isFromSettings on unchanged, so the next screen keeps the same entry path.
     */
    private fun navigateToRightDirectionScreen() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = OnboardingFirstStepFragmentDirections.actionOnboardingFirststepToRightdirection(
                isFromSettings = onboardingFirstStepFragmentArgs.isFromSettings
            )
        )
    }
}
