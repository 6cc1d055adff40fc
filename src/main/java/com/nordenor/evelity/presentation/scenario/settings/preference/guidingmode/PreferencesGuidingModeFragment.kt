/*
 * Shows the guiding-mode settings screen and keeps it in step with PreferenceGuidingModeViewModel.
 * User taps go straight to view-model setters. The view model's viewState flow is collected into
 * Compose mutable-state properties, and each write there makes ComposeView recompose. The screen
 * therefore shows only what the view model last emitted, never a value changed locally.
 * onViewCreated subscribes to the flow first and then calls start.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PreferencesGuidingModeFragment : BaseFragmentLegacy() {
    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val viewModel: PreferenceGuidingModeViewModel by viewModel()

    /**
     * Compose-observed mirrors of the view state; these defaults show until the first emission
     * arrives.
     */
    private var currentGuidingMode: GuidingMode by mutableStateOf(GuidingMode.Standard)
    private var areInstructionsDetailed: Boolean by mutableStateOf(true)
    /**
     * Other code can read this, but only the state collector writes it.
     */
    internal var isNavigationMapEnabled: Boolean by mutableStateOf(false)
        private set
    private var isNavigationMapDisplayed: Boolean by mutableStateOf(false)
    internal var isFirstInstructionAnimationEnabled: Boolean by mutableStateOf(false)
        private set

    @Composable
    override fun ComposeView() {
        // Both toggle callbacks send the negation of the last mirrored value, so a switch flips
        // only after the view model emits the new state. Navigate-up is guarded by isAdded because
        // findNavController needs the fragment to be attached to its host.
        BaseToolbarScreen(
            title = getString(R.string.settings_preferences_guiding_mode_title),
            onNavigationClick = { if (isAdded) findNavController().navigateUp() },
            content = {
                PreferencesGuidingMode(
                    onPreferenceStandardClicked = { viewModel.setGuidingMode(GuidingMode.Standard) },
                    onPreferenceDegreesClicked = { viewModel.setGuidingMode(GuidingMode.Degrees) },
                    onPreferenceTimesClicked = { viewModel.setGuidingMode(GuidingMode.Times) },
                    onPreferenceCustomClicked = viewModel::setGuidingModeCustom,
                    onCustomLeftUpdated = viewModel::setCustomGuidingLeft,
                    onCustomRightUpdated = viewModel::setCustomGuidingRight,
                    currentGuidingMode = currentGuidingMode,
                    isNavigationMapEnabled = isNavigationMapEnabled,
                    onNavigationMapEnabledChanged = { viewModel.setNavigationMapEnabledState(!isNavigationMapEnabled) },
                    isNavigationMapDisplayed = isNavigationMapDisplayed,
                    isFirstInstructionAnimationEnabled = isFirstInstructionAnimationEnabled,
                    onFirstInstructionAnimationChanged = { viewModel.setFirstInstructionAnimationEnabledState(!isFirstInstructionAnimationEnabled) }
                )
            }
        )
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            currentGuidingMode = state.guidingMode
            areInstructionsDetailed = state.areInstructionsDetailed
            isNavigationMapEnabled = state.navigationMap
            isNavigationMapDisplayed = state.isNavigationMapDisplayed
            isFirstInstructionAnimationEnabled = state.firstInstructionAnimation
        }
        // Called after the collector is registered, so state produced by start reaches this
        // screen.
        viewModel.start()
    }
}
