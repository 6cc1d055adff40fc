/*
 * Hosts the onboarding where-am-I screen in a fragment and moves to the permission step when its
 * next button is pressed, passing on the isFromSettings flag this fragment was opened with.
 */
package com.nordenor.evelity.onboarding.presentation.whereami

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingWhereAmIFragment: BaseFragmentLegacy() {

    /**
     * Read lazily from the fragment's arguments on first use, so the flag is only parsed when
     * navigation happens.
     */
    private val onboardingWhereAmIFragmentArgs by navArgs<OnboardingWhereAmIFragmentArgs>()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingWhereAmIScreen (
                onNextButtonClicked = ::navigateToPermission
            )
        }
    }



    private fun navigateToPermission() {
        findNavController().navigateSafely(
            this,
            OnboardingWhereAmIFragmentDirections.actionOnboardingWhereamiToPermission(
                onboardingWhereAmIFragmentArgs.isFromSettings
            )
        )
    }

}
