/*
 * Shows the sound-preference screen as a Compose UI inside a fragment. User choices go straight to
 * the view model, and its viewState flows back into three Compose state fields, which redraw
 * PreferencesSounds. The test button turns off when tapped and comes back on when the view model's
 * eventsFlow emits. Observers are registered in onViewCreated because they are bound to
 * viewLifecycleOwner.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.sounds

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
import com.nordenor.evelity.coreui.extensions.observeSafe
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesSoundsFragment : BaseFragmentLegacy() {

    private val viewModel by viewModel<PreferenceSoundsViewModel>()
    /**
     * These fields are Compose state, so assigning them redraws the screen; the defaults show
     * until the first viewState arrives.
     */
    private var currentSoundMode: SoundMode by mutableStateOf(SoundMode.ALL)
    private var currentSpeechRate: Float by mutableStateOf(1.0f)
    private var testButtonEnabled: Boolean by mutableStateOf(true)

    @Composable
    override fun ComposeView() {
        // The isAdded check skips navigation once the fragment is no longer attached.
        BaseToolbarScreen(
            getString(R.string.settings_preferences_sounds_title),
            onNavigationClick = { if (isAdded) findNavController().navigateUp() }
        ) {
            PreferencesSounds(
                onPreferenceAllClicked = { viewModel.setSoundMode(SoundMode.ALL) },
                onPreferenceInstructionsClicked = { viewModel.setSoundMode(SoundMode.INSTRUCTIONS) },
                onPreferenceMutedClicked = { viewModel.setSoundMode(SoundMode.MUTED) },
                currentSoundMode = currentSoundMode,
                currentSpeechRate = currentSpeechRate,
                onSpeechRateChange = { viewModel.setSpeechRate(it) },
                onTestClicked = {
                    viewModel.sayTestSentence()
                    testButtonEnabled = false
                },
                testButtonEnabled = testButtonEnabled
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
    }

    private fun initViewModel() {
        // The sound mode is not changed here on click; the chosen mode shows only after the view
        // model sends it back in viewState.
        viewModel.viewState.observeSafe(viewLifecycleOwner) {
            checkSelectedSoundMode(it.soundMode)
            currentSpeechRate = it.speechRate
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) {
            // Only an else branch exists, so every event re-enables the test button, whatever its
            // type.
            when (it) {
                else -> testButtonEnabled = true
            }
        }
    }

    private fun checkSelectedSoundMode(soundMode: SoundMode) {
        currentSoundMode = soundMode
    }

}
