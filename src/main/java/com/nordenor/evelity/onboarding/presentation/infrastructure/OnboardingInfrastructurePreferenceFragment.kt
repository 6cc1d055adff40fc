/*
 * Shows the onboarding screen where the user picks infrastructure preferences, and mirrors the
 * view model's selection into local Compose state. Once the view exists, it collects viewState
 * over the view lifecycle and copies each selected list into selectedInfrastructure, so
 * ComposeView recomposes with it. Taps go to the view model, which stores them and publishes a new
 * state. The next button moves on to the guiding preference screen.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingInfrastructurePreferenceFragment : BaseFragmentLegacy() {

    private val viewModel: OnboardingInfrastructurePreferenceViewModel by viewModel()

    /**
     * Stays empty until the first state is collected in onViewCreated.
     */
    private val selectedInfrastructure: MutableState<List<InfrastructurePreferenceItem>> =
        mutableStateOf(emptyList())

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingInfrastructurePreferenceScreen(
                selectedInfrastructurePreference = selectedInfrastructure.value,
                onSelectionChanged = ::onSelectionChanged,
                onBackButtonClicked = { findNavController().navigateUp() },
                onNextButtonClicked = ::navigateToGuidingPreference,
                isEnabled = (selectedInfrastructure.value.size < 3)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            selectedInfrastructure.value = state.selectedInfrastructure
        }
    }

    private fun navigateToGuidingPreference() {
        findNavController().navigateSafely(
            this,
            OnboardingInfrastructurePreferenceFragmentDirections.actionOnboardingInfrastructureReferenceToGuidingPreference()
        )
    }

    /**
     * Nothing changes locally here, so the screen updates only when the view model publishes its
     * new state.
     */
    private fun onSelectionChanged(item: InfrastructurePreferenceItem) {
        viewModel.updateInfrastructurePreference(item)
    }
}
