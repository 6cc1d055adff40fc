/*
 * Builds the sound settings section: a speech rate control at the top, a divider, then a titled
 * single-choice list of sound modes. The composable holds no state of its own. The caller passes
 * in the current mode and rate, and every user action goes back out through a callback. The
 * selection therefore only moves when the caller updates its state and recomposes with new values.
 * A preview renders it with fixed values inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.sounds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.presentation.composable.PreferenceChoice
import com.nordenor.evelity.presentation.composable.PreferenceChoiceItem
import com.nordenor.evelity.presentation.composable.SpeechRate

/**
 * Clicking a mode only calls its callback. The highlighted item changes only after
 * currentSoundMode is updated by the caller.
 */
@Composable
fun PreferencesSounds(
    onPreferenceAllClicked:  () -> Unit,
    onPreferenceInstructionsClicked: () -> Unit,
    onPreferenceMutedClicked: () -> Unit,
    currentSoundMode : SoundMode,
    currentSpeechRate: Float,
    onSpeechRateChange: (Float) -> Unit,
    onTestClicked: () -> Unit,
    testButtonEnabled: Boolean
) {
    // The column is vertically scrollable, so the divider and mode list stay reachable when the
    // speech rate control pushes content past the screen height.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .padding(top = dimensionResource(id = R.dimen.all_margin_top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arguments are passed by position, so their order must match SpeechRate's parameter order
        // (rate, change callback, test callback, enabled flag).
        SpeechRate(currentSpeechRate, onSpeechRateChange, onTestClicked, testButtonEnabled)
        Divider(modifier = Modifier.padding(vertical = 32.dp),color = MaterialTheme.colors.onBackground)

        Text(
            stringResource(id = R.string.settings_preferences_sound_mode_title),
            modifier = Modifier.padding(start = dimensionResource(id =  R.dimen.all_margin_start), bottom = 20.dp),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )
        // Each item's isSelected compares currentSoundMode with its own mode. For example, MUTED
        // marks only the third item as selected.
        PreferenceChoice(items = listOf(
            PreferenceChoiceItem(
                title = stringResource(id = R.string.settings_preferences_sound_mode_all_title),
                null,
                onClick = onPreferenceAllClicked,
                isSelected = currentSoundMode == SoundMode.ALL
            ),
            PreferenceChoiceItem(
                title = stringResource(id = R.string.settings_preferences_sound_mode_instructions_title),
                null,
                onClick = onPreferenceInstructionsClicked,
                isSelected = currentSoundMode == SoundMode.INSTRUCTIONS
            ),
            PreferenceChoiceItem(
                title = stringResource(id = R.string.settings_preferences_sound_mode_muted_title),
                null,
                onClick = onPreferenceMutedClicked,
                isSelected = currentSoundMode == SoundMode.MUTED
            )
        )

        )

    }
}

@Preview
@Composable
fun PreferencesSoundsPreview() {
    EvelityThemeLegacy {
        // The preview uses rate 0.0f and a disabled test button, with ALL selected.
        PreferencesSounds(
            onPreferenceAllClicked = {},
            onPreferenceInstructionsClicked = {},
            onPreferenceMutedClicked = {},
            currentSoundMode = SoundMode.ALL,
            currentSpeechRate = 0.0f,
            onSpeechRateChange = {},
            onTestClicked = {},
            testButtonEnabled = false
        )
    }
}
