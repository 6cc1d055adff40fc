/*
 * Keeps three stored infrastructure preferences (stairs, escalators, elevators) in a view model,
 * loads them at creation and posts them again after every change. Each setter runs in
 * viewModelScope and first checks the cached flags. If the change would switch off the last
 * enabled option, it posts a NoInfrastructure event and reloads the stored values instead of
 * saving. Otherwise it saves the value through its use case, and updateSetting reloads all three,
 * refreshes the cached fields and posts a new view state. Only updateSetting writes the cached
 * fields.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructuresEscalatorUseCase
import kotlinx.coroutines.launch

class PreferenceInfrastructuresViewModel(
    private val setInfrastructureElevatorUseCase: SetInfrastructureElevatorUseCase,
    private val setInfrastructuresEscalatorUseCase: SetInfrastructuresEscalatorUseCase,
    private val setInfrastructureStairsUseCase: SetInfrastructureStairsUseCase,
    private val getInfrastructurePreferencesUseCase: GetInfrastructurePreferencesUseCase
) : BaseLiveDataViewModel<PreferenceInfrastructuresViewModel.PreferenceViewState, PreferenceInfrastructuresViewModel.PreferenceEvent>() {

    /**
     * These are cached copies of the stored flags. They stay true until the first load in init
     * finishes, so a setter called before then checks against these defaults.
     */
    private var stairs: Boolean = true
    private var escalators: Boolean = true
    private var elevators: Boolean = true

    init {
        viewModelScope.launch {
            updateSetting()
        }
    }

    fun setElevators(value: Boolean) {
        viewModelScope.launch {
            if (!value && !stairs && !escalators) displayAlertWhenNoInfrastructure()
            else {
                setInfrastructureElevatorUseCase(value)
                // Marking the reload as user-driven lets updateSetting post the Elevator event.
                // For example, with stairs off and escalators on, setEscalators(false) saves, the
                // reload reads both as off, and the event is posted.
                updateSetting(fromUserInteraction = true)
            }
        }
    }

    fun setStairs(value: Boolean) {
        viewModelScope.launch {
            if (!value && !escalators && !elevators) {
                displayAlertWhenNoInfrastructure()
            } else {
                setInfrastructureStairsUseCase(value)
                updateSetting(fromUserInteraction = true)
            }
        }
    }

    fun setEscalators(value: Boolean) {
        viewModelScope.launch {
            if (!value && !stairs && !elevators) {
                displayAlertWhenNoInfrastructure()
            } else {
                setInfrastructuresEscalatorUseCase(value)
                updateSetting(fromUserInteraction = true)
            }
        }
    }

    /**
     * Reload the stored preferences and publish the view state
     */
    private suspend fun updateSetting(fromUserInteraction: Boolean = false) {
        val userPreferences = getInfrastructurePreferencesUseCase()
        stairs = userPreferences.useStairs
        escalators = userPreferences.useEscalator
        elevators = userPreferences.useElevator

        //	warn the user when elevators are the only remaining option
        if (!stairs && !escalators && fromUserInteraction) {
            postEvent(PreferenceEvent.Elevator)
        }

        postViewState(PreferenceViewState(stairs, escalators, elevators))
    }

    /**
     * Display alert when no infrastructure chosen
     */
    private suspend fun displayAlertWhenNoInfrastructure() {
        postEvent(PreferenceEvent.NoInfrastructure)
        // The reload posts the unchanged stored state again, so the refused toggle is published
        // with its stored value.
        updateSetting()
    }

    data class PreferenceViewState(
        val hasStairs: Boolean,
        val hasEscalators: Boolean,
        val hasElevator: Boolean
    )

    sealed class PreferenceEvent {
        object Elevator : PreferenceEvent()

        object NoInfrastructure : PreferenceEvent()
    }
}
