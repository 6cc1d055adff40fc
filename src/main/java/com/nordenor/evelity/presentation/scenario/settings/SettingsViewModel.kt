/*
 * Tracks whether developer mode is on, for the settings screen. The state starts as false. start()
 * then reads the real value once through the use case in viewModelScope and copies it into the
 * state.
 */
package com.nordenor.evelity.presentation.scenario.settings

import androidx.lifecycle.viewModelScope

import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase

import kotlinx.coroutines.launch

class SettingsViewModel(
    private val isDeveloperModeEnabledUseCase: IsDeveloperModeEnabledUseCase
) : BaseViewModel<SettingsViewModel.SettingsViewState, Unit>(SettingsViewModel.SettingsViewState()) {
    data class SettingsViewState(
        val isDeveloperModeEnabled: Boolean = false
    )

    /**
     * Nothing loads until this is called. Each call launches a fresh read.
     */
    fun start() {
        viewModelScope.launch {
            val isDeveloperModeEnabled = isDeveloperModeEnabledUseCase()
            updateState { it.copy(isDeveloperModeEnabled = isDeveloperModeEnabled) }
        }
    }
}
