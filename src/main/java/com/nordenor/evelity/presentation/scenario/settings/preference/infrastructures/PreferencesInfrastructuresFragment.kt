/*
 * Shows a toolbar screen with three toggles for elevator, escalator and stairs preferences, and
 * keeps their displayed values in Compose state fields. A tap asks the view model to set the
 * opposite of the value currently shown. Each viewState emission copies the view model's values
 * into the fields, which redraws the toggles. Events collected from eventsFlow open one of two
 * dialogs through the injected DialogComponent. Both observers are registered in onViewCreated
 * against viewLifecycleOwner.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.observeSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesInfrastructuresFragment : BaseFragmentLegacy() {
    private val viewModel by viewModel<PreferenceInfrastructuresViewModel>()
    private val dialogComponent: DialogComponent by inject()

    /**
     * Only the viewState observer writes these fields, so a toggle shows whatever the view model
     * last emitted, not the tap itself.
     */
    var elevatorState by mutableStateOf(false)
        private set

    var escalatorState by mutableStateOf(false)
        private set

    var stairsState by mutableStateOf(false)
        private set

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = getString(R.string.settings_preferences_facility_title),
            onNavigationClick = {
                if (isAdded) {
                    // findNavController needs the fragment attached to its host, so a tap arriving
                    // after detachment is ignored.
                    findNavController().navigateUp()
                }
            },
        ) {
            PreferencesInfrastructure(
                elevatorState = elevatorState,
                escalatorState = escalatorState,
                stairsState = stairsState,
                onPreferenceElevatorClicked = { viewModel.setElevators(!elevatorState) },
                onPreferenceEscalatorClicked = { viewModel.setEscalators(!escalatorState) },
                onPreferenceStairsClicked = { viewModel.setStairs(!stairsState) },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
    }

    private fun initViewModel() {
        // Copies each emitted preference set into the three state fields, which triggers
        // recomposition of PreferencesInfrastructure.
        viewModel.viewState.observeSafe(viewLifecycleOwner) { preferences ->
            elevatorState = preferences.hasElevator
            escalatorState = preferences.hasEscalators
            stairsState = preferences.hasStairs
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) {
            when (it) {
                // Each event type opens its own dialog on the hosting activity.
                PreferenceInfrastructuresViewModel.PreferenceEvent.Elevator -> {
                    dialogComponent.displaySingleElevatorSettingDialog(requireActivity())
                }

                PreferenceInfrastructuresViewModel.PreferenceEvent.NoInfrastructure -> {
                    dialogComponent.displayNoInfrastructureSettingDialog(requireActivity())
                }
            }
        }
    }
}
