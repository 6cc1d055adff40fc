/*
 * Shows the onboarding about screen as a Compose view and turns its two callbacks into navigation:
 * agreeing moves on to location permission, and the EULA link opens the EULA viewer.
 */
package com.nordenor.evelity.onboarding.presentation.about

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragment
import com.nordenor.evelity.coreui.extensions.navigateSafely

class OnboardingAboutFragment : BaseFragment() {
    @Composable
    override fun ComposeView() {
        OnboardingAboutScreen(
            onAgreeClick = ::onAgreeClick,
            onEulaLinkClicked = ::onEulaLinkClicked
        )
    }

    /**
     * Both handlers pass this fragment and an action from OnboardingAboutFragmentDirections to
     * navigateSafely.
     */
    private fun onAgreeClick() {
        findNavController().navigateSafely(
            this,
            OnboardingAboutFragmentDirections.actionOnboardingAboutToLocationPermission()
        )
    }

    private fun onEulaLinkClicked() {
        findNavController().navigateSafely(
            this,
            OnboardingAboutFragmentDirections.actionOnboardingAboutToEulaViewer()
        )
    }
}
