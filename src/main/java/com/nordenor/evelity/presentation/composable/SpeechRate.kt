/*
 * Shows a settings section where the user picks a rate on a slider between 0.5 and 4.0, with a
 * heading, "slow" and "fast" captions at the two ends, and a test button underneath. The caller
 * owns the stored rate and whether testing is allowed. The slider keeps a local copy of the rate,
 * seeded from the caller's value, and reports every change back through onSpeechRateChange. Two
 * previews render the section in light and night mode.
 */
package com.nordenor.evelity.presentation.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun SpeechRate(
    currentSpeechRate: Float,
    onSpeechRateChange: (Float) -> Unit,
    onTestClicked: () -> Unit,
    testButtonEnabled: Boolean,
) {
    // Keying remember on currentSpeechRate rebuilds the state whenever the caller passes a new
    // value. For example, the caller passes 2.0, the user drags to 2.7 and the caller passes 2.7
    // back: the state is recreated at 2.7, so the thumb does not jump. Between such updates the
    // local state keeps the thumb moving, even if the caller never recomposes.
    val speechRate = remember(currentSpeechRate) { mutableStateOf(currentSpeechRate) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.all_margin_start),
                    end = 0.dp,
                    top = 0.dp,
                    bottom = 20.dp
                ),
            text = stringResource(R.string.settings_preferences_sound_speech_rate),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground
        )

        // The Row holds only the full-width Box, which pins the two captions to opposite edges of
        // the same line.
        Row(
            modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.settings_preferences_sound_speech_rate_slow),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_start),
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onBackground
                )

                Text(
                    text = stringResource(R.string.settings_preferences_sound_speech_rate_fast),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            top = 0.dp,
                            start = 0.dp,
                            end = dimensionResource(R.dimen.all_margin_end),
                            bottom = 0.dp
                        ),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onBackground
                )
            }
        }
        // The slider has no steps, so onValueChange fires for each intermediate value while
        // dragging, not only on release. The caller therefore receives many callbacks per gesture.
        Slider(
            value = speechRate.value,
            onValueChange = {
                speechRate.value = it
                onSpeechRateChange(speechRate.value)
            },
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                    bottom = 0.dp
                )
                .semantics(mergeDescendants = false) {
                    // This range is written separately from valueRange below. Both must change
                    // together, or accessibility services will report a position that disagrees
                    // with the thumb.
                    progressBarRangeInfo = ProgressBarRangeInfo(speechRate.value, range = 0.5f..4.0f)
                },
            valueRange = 0.5f..4.0f,
        )
       // The button only forwards the click. Whether it is enabled comes entirely from
       // testButtonEnabled, so this composable never checks the rate itself.
       Button(
            onClick = onTestClicked,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 24.dp,
                end = 24.dp,
                bottom = 0.dp
            ),
            enabled = testButtonEnabled,
            shape = RoundedCornerShape(24.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
            content = {
           Row(
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
               // softWrap is off, so the label stays on one line inside the button's 16.dp
               // horizontal content padding.
               Text(
                    text = "Test",
                    color = MaterialTheme.colors.onPrimary,
                    softWrap = false,
                )
            }
        })
    }
}

/**
 * The two annotations render the same preview twice: once with the default configuration and once
 * with UI_MODE_NIGHT_YES, so the onBackground and onPrimary colors can be checked in both themes.
 */
@Preview("LightModeSpeechRate")
@Preview(
    "NightModeSpeechRate",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun SpeechRatePreview() {
    EvelityThemeLegacy {
        // The callbacks do nothing, so dragging in an interactive preview changes only the
        // remembered local state. That state stays in place because the 2.0 key never changes.
        SpeechRate(
            currentSpeechRate = 2.0f,
            onSpeechRateChange = {},
            onTestClicked = {},
            testButtonEnabled = true
        )
    }
}
