/*
 * Holds two composable lambdas as shared values: a padded text label for a row's content slot, and
 * a SpeechRate rendering with fixed arguments.
 */
package com.nordenor.evelity.presentation.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

// Shared composable lambdas used by the speech rate control and its preview.
object `ComposableSingletons$SpeechRateKt` {

    /**
     * Adds 8 dp of padding on the left and right so the test label does not touch the content next
     * to it in the row.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.settings_preferences_sound_speech_rate_test),
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }

    /**
     * Starts the control at 0.5f with empty callbacks and empty stop content, and passes false as
     * the last argument.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SpeechRate(
            initialValue = 0.5f,
            onValueChangeFinished = {},
            stopContent = {},
            false
        )
    }
}
