/*
 * Hosts the legacy welcome screen and moves on to the never-lost screen once that screen reports
 * its animation has played. As soon as the view exists, it asks the view model which state to
 * start in. Onboarding leaves the screen as it is. Home jumps straight into the app navigation
 * graph and removes this fragment from the back stack.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.onboarding.R
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeLegacyViewModel.OnboardingWelcomeViewState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingWelcomeLegacyFragment : BaseFragmentLegacy() {

    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val viewModel by viewModel<OnboardingWelcomeLegacyViewModel>()

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingWelcomeLegacyScreen(onAnimationPlayed = this::navigateToNeverLostScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the fragment's lifecycle, so a start() call still pending when
        // the fragment is destroyed is cancelled.
        lifecycleScope.launch {
            // Skip the onboarding and replace it with the app graph when the view model says so
            when (viewModel.start()) {
                // Nothing to do; onboarding carries on once the animation callback fires.
                OnboardingWelcomeViewState.Onboarding -> Unit
                OnboardingWelcomeViewState.Home -> {
                    findNavController().navigate(
                        com.nordenor.evelity.navigation.R.id.app_navigation,
                        null,
                        navOptions {
                            // Popping up to and including this fragment stops Back from returning
                            // to the welcome screen after the jump into the app graph.
                            popUpTo(R.id.OnboardingWelcomeLegacyFragment) {
                                inclusive = true
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Called by the composable's animation callback; navigateSafely receives this fragment along
     * with the directions.
     */
    private fun navigateToNeverLostScreen() {
        findNavController().navigateSafely(
            this,
            OnboardingWelcomeLegacyFragmentDirections.actionOnboardingWelcomeToNeverLost()
        )
    }
}
