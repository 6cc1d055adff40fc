/*
 * Backs a guiding-mode preferences screen by writing user preferences through setter use cases and
 * exposing the stored values as one PreferenceViewState. Each public action launches a coroutine
 * in viewModelScope, awaits its writes, then calls updateSetting, which rereads every preference
 * plus the current place and replaces the state in one updateState call. Because every path ends
 * with a full reread, the state reflects storage, not the arguments passed in. The constructor
 * loads nothing, so start must be called for the screen to leave the default state.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingLeftUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingRightUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import kotlinx.coroutines.launch

class PreferenceGuidingModeViewModel(
    private val setGuidingModeUseCase: SetGuidingModeUseCase,
    private val getGuidingModeUseCase: GetGuidingModeUseCase,
    private val setCustomGuidingLeftUseCase: SetCustomGuidingLeftUseCase,
    private val setCustomGuidingRightUseCase: SetCustomGuidingRightUseCase,
    private val getInstructionsDetailedUseCase: GetInstructionsDetailedUseCase,
    private val setNavigationMapEnabledUseCase: SetNavigationMapEnabledUseCase,
    private val isNavigationMapEnabledUseCase: IsNavigationMapEnabledUseCase,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
    private val setFirstInstructionAnimationUseCase: SetFirstInstructionAnimationEnabledUseCase,
    private val isFirstInstructionAnimationEnabledUseCase: IsFirstInstructionAnimationEnabledUseCase
) : BaseViewModel<PreferenceGuidingModeViewModel.PreferenceViewState, Unit>(
    PreferenceGuidingModeViewModel.PreferenceViewState()
) {

    /**
     * Initial load only; without this call the view keeps PreferenceViewState defaults until some
     * setter runs.
     */
    fun start() {
        viewModelScope.launch {
            updateSetting()
        }
    }

    fun setGuidingMode(value: GuidingMode) {
        viewModelScope.launch {
            setGuidingModeUseCase(value)
            updateSetting()
        }
    }

    /**
     * Switching to custom mode also changes two other preferences: the map is turned off and the
     * first-instruction animation is turned on. All three writes finish before the single reread,
     * so the state shows them together.
     */
    fun setGuidingModeCustom() {
        viewModelScope.launch {
            // The custom mode is stored with empty strings for both the left and the right value;
            // setCustomGuidingLeft and setCustomGuidingRight write those values separately.
            setGuidingModeUseCase(buildCustomGuidingModeWithPlaceholderValues())
            setNavigationMapEnabledUseCase(false)
            setFirstInstructionAnimationUseCase(true)
            updateSetting()
        }
    }

    private fun buildCustomGuidingModeWithPlaceholderValues(): GuidingMode.Custom {
        return GuidingMode.Custom("", "")
    }

    fun setCustomGuidingLeft(customLeftValue: String) {
        viewModelScope.launch {
            setCustomGuidingLeftUseCase(customLeftValue)
            updateSetting()
        }
    }

    fun setCustomGuidingRight(customRightValue: String) {
        viewModelScope.launch {
            setCustomGuidingRightUseCase(customRightValue)
            updateSetting()
        }
    }

    fun setNavigationMapEnabledState(state: Boolean) {
        viewModelScope.launch {
            setNavigationMapEnabledUseCase(state)
            updateSetting()
        }
    }

    fun setFirstInstructionAnimationEnabledState(state: Boolean) {
        viewModelScope.launch {
            setFirstInstructionAnimationUseCase(state)
            updateSetting()
        }
    }

    /**
     * Reads run one after another in this coroutine. Setters called in quick succession run in
     * separate coroutines, and each one ends with its own full reread.
     */
    private suspend fun updateSetting() {
        val guidingMode = getGuidingModeUseCase()
        val instructionDetailed = getInstructionsDetailedUseCase()
        val navigationMap = isNavigationMapEnabledUseCase()
        val place = requireCurrentPlaceUseCase()
        // Whether the map option is shown depends only on the current place's location provider,
        // not on the stored map flag. For example, with a provider other than POINTR this is
        // false, while navigationMap may still be true.
        val isNavigationMapDisplayed = place.parameters.locationProvider == LocationProviderType.POINTR
        val firstInstructionAnimation = isFirstInstructionAnimationEnabledUseCase()

        updateState { viewState ->
            viewState.copy(
                guidingMode = guidingMode,
                areInstructionsDetailed = instructionDetailed,
                navigationMap = navigationMap,
                isNavigationMapDisplayed = isNavigationMapDisplayed,
                firstInstructionAnimation = firstInstructionAnimation
            )
        }
    }

    /**
     * The defaults are Standard mode with every flag false, which is what the screen sees before
     * the first reread completes.
     */
    data class PreferenceViewState(
        val guidingMode: GuidingMode = GuidingMode.Standard,
        val areInstructionsDetailed: Boolean = false,
        val navigationMap: Boolean = false,
        val isNavigationMapDisplayed: Boolean = false,
        val firstInstructionAnimation: Boolean = false
    )


}
