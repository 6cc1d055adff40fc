/*
 * Mirrors the onboarding sound and visual guiding choices held in OnboardingState into the view
 * state as lists of selected GuidingPreference items. Each update method first writes to
 * OnboardingState, then rebuilds the matching list by reading that state back, so the list
 * reflects what the state holds rather than the item that was tapped. Sound changes run in a
 * coroutine on viewModelScope, while visual changes and map deselection run synchronously.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.onboarding.core.model.OnboardingState
import kotlinx.coroutines.launch

class OnboardingGuidingPreferenceViewModel(
    private val onboardingState: OnboardingState,
) :
    BaseViewModel<OnboardingGuidingPreferenceViewState, Unit>(
        initialViewState = OnboardingGuidingPreferenceViewState(),
    ) {

    /**
     * Seeds both lists from the existing state, so choices made earlier show as selected when the
     * screen opens.
     */
    init {
        updateState {
            it.copy(
                selectedSoundsItem = getSoundPreference(),
                selectedVisualsItem = getVisualPreferenceSelected(),
            )
        }
    }
    fun updateSoundsPreference(item: GuidingPreference){
        viewModelScope.launch {
            // Any item other than the two speech rates falls to the else branch and mutes sound,
            // including a visual item.
            when (item){
                is GuidingPreference.HighSpeechRate -> onboardingState.setHighSpeechRate()
                is GuidingPreference.LowSpeechRate -> onboardingState.setLowSpeechRate()
                else -> onboardingState.setSoundMuted()
            }
            // Runs after the setter in the same coroutine, so the rebuilt list sees the new sound
            // setting.
            updateState {
                it.copy(
                    selectedSoundsItem = getSoundPreference()
                )
            }
        }
    }

    fun updateVisualsPreference(item: GuidingPreference) {
        when (item) {
            is GuidingPreference.DegreesOrientation -> {
                onboardingState.guidingMode = GuidingMode.Degrees
            }
            is GuidingPreference.StandardOrientation -> {
                onboardingState.guidingMode = GuidingMode.Standard
            }
            is GuidingPreference.TimesOrientation -> {
                onboardingState.guidingMode = GuidingMode.Times
            }
            else -> {
                // Any item other than the three orientations goes here and leaves guidingMode
                // unchanged.
                onboardingState.switchMapState()
            }
        }
        updateState {
            it.copy(
                selectedVisualsItem = getVisualPreferenceSelected()
            )
        }
    }

    /**
     * Calls setMapDisabled rather than switchMapState.
     */
    fun unSelectMap() {
        onboardingState.setMapDisabled()
        updateState {
            it.copy(
                selectedVisualsItem = getVisualPreferenceSelected()
            )
        }
    }

    /**
     * Adds one item per flag that reports true, so the list can hold several items or be empty.
     */
    private fun getSoundPreference(): List<GuidingPreference> = buildList {
        if (onboardingState.getSoundMuted()) add(GuidingPreference.SoundModeMuted())
        if (onboardingState.getLowSpeechRate()) add(GuidingPreference.LowSpeechRate())
        if (onboardingState.getHighSpeechRate()) add(GuidingPreference.HighSpeechRate())
    }

    private fun getVisualPreferenceSelected(): List<GuidingPreference> = buildList {
        if (onboardingState.getMapEnabled()) add(GuidingPreference.Map())

        // Adds at most one orientation after the optional Map item, e.g. map enabled with Degrees
        // gives [Map, DegreesOrientation].
        when (onboardingState.guidingMode) {
            GuidingMode.Standard -> add(GuidingPreference.StandardOrientation())
            GuidingMode.Degrees -> add(GuidingPreference.DegreesOrientation())
            GuidingMode.Times -> add(GuidingPreference.TimesOrientation())
            is GuidingMode.Custom -> {
                // a custom mode has no matching visual preference
            }
        }
    }
}
