/*
 * Shows the onboarding theme picker in Compose and passes each pick to the view model. The
 * highlighted theme is read only from the view model's state. A tap converts the ThemeItem with
 * toTheme and calls updateTheme, and the collector set up in onViewCreated copies the emitted
 * theme into a Compose state field, which redraws the screen. Back pops the nav stack, and Next
 * follows the action to the infrastructure preference step.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingThemeFragment : BaseFragmentLegacy() {
    private val viewModel: OnboardingThemeViewModel by viewModel()
    /**
     * Backed by mutableStateOf so that each write recomposes ComposeView, and it stays null,
     * meaning nothing is picked, until a state with a theme arrives.
     */
    private var selectedTheme by mutableStateOf<ThemeLegacy?>(null)

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingThemeScreen(
                selectedTheme = selectedTheme,
                onSelectionChanged = this::onSelectionChanged,
                onBackButtonClicked = { findNavController().navigateUp() },
                onNextButtonClicked = this::navigateToNextScreen,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) {
            selectedTheme = it.theme
        }
    }

    /**
     * Does not set selectedTheme itself, so the highlight changes only once the view model's
     * updated state comes back through the collector.
     */
    private fun onSelectionChanged(themeItem: ThemeItem) {
        viewModel.updateTheme(themeItem.toTheme())
    }

    private fun navigateToNextScreen() {
        findNavController().navigateSafely(
            this,
            OnboardingThemeFragmentDirections
                .actionOnboardingThemeToInfrastructurePreference()
        )
    }
}
