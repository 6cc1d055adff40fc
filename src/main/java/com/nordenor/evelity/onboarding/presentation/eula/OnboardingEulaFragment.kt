/*
 * Onboarding step that shows the EULA screen inside the legacy theme, opens the full EULA viewer
 * when its link is tapped, and passes the start button to the view model to save user preferences.
 * The fragment watches the view model's state for the life of its view; Idle does nothing, while
 * PreferencesSaved reloads the app theme and moves into the main app navigation graph.
 */
package com.nordenor.evelity.onboarding.presentation.eula

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingEulaFragment : BaseFragmentLegacy() {

    /**
     * Provided by Koin and scoped to this fragment.
     */
    private val viewModel: OnboardingEulaViewModel by viewModel()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingEulaScreen(
                onEulaLinkClicked = ::onEulaLinkClicked,
                onStartButtonClick = viewModel::saveUserPreferences
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            when (viewState) {
                OnboardingEulaViewModel.OnboardingEulaViewState.Idle -> Unit
                OnboardingEulaViewModel.OnboardingEulaViewState.PreferencesSaved -> {
                    navigateToPlaces()
                }
            }
        }
    }

    private fun onEulaLinkClicked() {
        findNavController().navigateSafely(this, OnboardingEulaFragmentDirections.actionOnboardingEulaToEulaViewer())
    }

    private fun navigateToPlaces() {
        (activity as AppContainer).reloadAppTheme()
        findNavController().navigate(com.nordenor.evelity.navigation.R.id.app_navigation)
    }
}
