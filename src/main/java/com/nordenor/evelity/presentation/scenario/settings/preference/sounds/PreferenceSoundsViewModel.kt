/*
 * Backs a sound-preferences screen by reading the stored sound mode and speech rate into a view
 * state, writing changes back, and driving a Speaker for test playback. On creation it posts the
 * current settings, then starts the speaker with the same values. Changing the mode refreshes the
 * state from storage, while a new rate goes straight to the speaker without new state. onCleared
 * stops the speaker.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.sounds

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.boundary.SpeakerInstruction
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSpeechRateUseCase
import kotlinx.coroutines.launch

class PreferenceSoundsViewModel(
    private val setSoundModeUseCase: SetSoundModeUseCase,
    private val getSoundModeUseCase: GetSoundModeUseCase,
    private val setSpeechRateUseCase: SetSpeechRateUseCase,
    private val getSpeechRateUseCase: GetSpeechRateUseCase,
    private val speaker: Speaker
) : BaseLiveDataViewModel<PreferenceSoundsViewModel.PreferenceViewState, PreferenceSoundsViewModel.PreferenceEvent>() {

    init {
        // Both steps run in one coroutine, so the view state is posted before the speaker is
        // started.
        viewModelScope.launch {
            updateSetting()
            updateSpeaker()
        }
    }

    override fun onCleared() {
        speaker.stop()
    }

    fun setSoundMode(value: SoundMode) {
        viewModelScope.launch {
            setSoundModeUseCase(value)
            // Re-reads both values from the use cases, so the state shows what was stored rather
            // than the argument.
            updateSetting()
        }
    }

    fun setSpeechRate(speechRate: Float) {
        viewModelScope.launch {
            setSpeechRateUseCase(speechRate)
            // The view state's speechRate keeps its last read value until updateSetting runs
            // again.
            speaker.updateSpeechRate(speechRate)
        }
    }

    fun sayTestSentence() {
        speaker.say(SpeakerInstruction.TestSpeechRate)
    }

    private suspend fun updateSetting() {
        postViewState(
            PreferenceViewState(
                soundMode = getSoundModeUseCase(),
                speechRate = getSpeechRateUseCase()
            )
        )
    }

    private suspend fun updateSpeaker() {
        // The second lambda posts TestSentenceSaid; it launches a coroutine because postEvent is
        // called inside viewModelScope.
        speaker.start(
            { },
            { viewModelScope.launch { postEvent(PreferenceEvent.TestSentenceSaid) } },
            getSoundModeUseCase(),
            getSpeechRateUseCase()
        )
    }

    data class PreferenceViewState(
        val soundMode: SoundMode,
        val speechRate: Float
    )

    sealed class PreferenceEvent {
        object TestSentenceSaid : PreferenceEvent()
    }
}
