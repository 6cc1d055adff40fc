/*
 * Hosts the composable right-direction onboarding screen inside the legacy fragment base and wires
 * its callback to navigate to the first instruction screen. The isFromSettings argument it
 * received is passed along unchanged.
 */
package com.nordenor.evelity.onboarding.presentation.rightdirection

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingRightDirectionFragment : BaseFragmentLegacy() {

    private val onboardingRightDirectionArgs by navArgs<OnboardingRightDirectionFragmentArgs>()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingRightDirectionScreen(::navigateToFirstInstructionScreen)
        }
    }

    private fun navigateToFirstInstructionScreen() {
        // navArgs reads the arguments lazily, so the flag is taken at click time from this
        // fragment's arguments.
        val direction = OnboardingRightDirectionFragmentDirections.actionOnboardingRightdirectionToFirstinstruction(onboardingRightDirectionArgs.isFromSettings)
        findNavController().navigateSafely(this, direction)
    }

}
