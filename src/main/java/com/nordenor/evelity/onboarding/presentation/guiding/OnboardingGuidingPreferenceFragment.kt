/*
 * Shows the onboarding guiding preference screen in Compose and keeps its sound and visual
 * selections in two Compose state holders that copy the view model's view state. User toggles go
 * to the view model and are not written to that state here. On view creation the fragment starts
 * collecting the state against the view lifecycle, then deselects the map option if a screen
 * reader is on. Back pops the stack, and next opens the permission screen.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.isScreenReaderOn
import com.nordenor.evelity.coreui.extensions.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnboardingGuidingPreferenceFragment : BaseFragmentLegacy() {

    private val viewModel: OnboardingGuidingPreferenceViewModel by viewModel()

    /**
     * These are read in ComposeView, so writing them from the collector recomposes the screen.
     * Both are empty lists until the first view state arrives.
     */
    private val selectedSoundsItem = mutableStateOf(listOf<GuidingPreference>())
    private val selectedVisualsItem = mutableStateOf(listOf<GuidingPreference>())

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingGuidingPreferenceScreen(
                selectedSoundsItem.value,
                selectedVisualsItem.value,
                ::onSoundsSelectionChanged,
                ::onVisualsSelectionChanged,
                onBackButtonClicked = { findNavController().navigateUp() },
                onNextButtonClicked = {
                    navigateToDiscoverScreen()
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted state overwrites both lists. Collection is bound to viewLifecycleOwner
        // rather than to the fragment.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            selectedSoundsItem.value = viewState.selectedSoundsItem
            selectedVisualsItem.value = viewState.selectedVisualsItem
        }
        // This runs on every view creation, so the map option is deselected again each time the
        // view is recreated while a screen reader is on.
        setMapPreferenceAccordingScreenReader()
    }

    // With a screen reader active, the map guiding option is deselected
    private fun setMapPreferenceAccordingScreenReader() {
        if (requireContext().isScreenReaderOn()) {
            viewModel.unSelectMap()
        }
    }

    /**
     * The screen changes only after the view model emits a new state, because the collector is the
     * only writer of the selection state.
     */
    private fun onSoundsSelectionChanged(item: GuidingPreference) {
        viewModel.updateSoundsPreference(item)
    }

    private fun onVisualsSelectionChanged(item: GuidingPreference) {
        viewModel.updateVisualsPreference(item)
    }

    private fun navigateToDiscoverScreen() {
        // The default argument leaves isFromSettings false on this path.
        findNavController().navigateSafely(
            this,
            OnboardingGuidingPreferenceFragmentDirections.actionOnboardingGuidingPreferenceToPermission()
        )
    }
}
