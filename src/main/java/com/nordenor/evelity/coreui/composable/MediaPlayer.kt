/*
 * Renders a media control with a play/loading button, a seek slider, elapsed and total time labels
 * and a divider. The slider's position is kept locally and reset whenever the caller passes a new
 * currentProgress. Every move is forwarded through onProgressChange. Press and drag events from
 * the slider's interaction source are collected and reported through isProgressSliderDragged.
 * Times are formatted as milliseconds into minutes and seconds.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import java.util.concurrent.TimeUnit

@Composable
fun MediaPlayer(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    buttonIconResource: Int,
    buttonContentDescription: Int,
    onMediaButtonClick: () -> Unit,
    currentProgress: Float,
    totalDuration: Float,
    onProgressChange: (Float) -> Unit,
    isProgressSliderDragged: (Boolean) -> Unit = {}
) {
    // Keyed on currentProgress, so a new value from the caller replaces any local drag position;
    // between such updates the slider moves on its own.
    var progress by remember(currentProgress) {
        mutableStateOf(currentProgress)
    }

    // The same source is passed to the Slider and used as the effect key; remembering it keeps the
    // key stable so the collector is not restarted on recomposition.
    val source = remember { MutableInteractionSource() }

    // Reports whether the user is currently holding or dragging the progress slider
    LaunchedEffect(source) {
        // collect suspends for as long as the effect is active, so this coroutine lives until the
        // composable leaves composition or the source changes.
        source.interactions.collect {
            when (it) {
                is DragInteraction.Start,
                is PressInteraction.Press -> {
                    isProgressSliderDragged(true)
                }
                is DragInteraction.Stop,
                is DragInteraction.Cancel,
                is PressInteraction.Release -> {
                    isProgressSliderDragged(false)
                }
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            when {
                // While loading, the icon and its click handler are not composed, so
                // onMediaButtonClick cannot fire.
                isLoading -> CircularProgressIndicator()
                else -> Icon(
                    painter = painterResource(buttonIconResource),
                    contentDescription = stringResource(buttonContentDescription),
                    modifier = Modifier.clickable(onClick = { onMediaButtonClick() }),
                    tint = MaterialTheme.colors.primary
                )
            }
        }

        // onProgressChange fires on every change and again with the same value when the gesture
        // ends, so callers receive the final position twice.
        Slider(
            value = progress,
            onValueChange = {
                progress = it
                onProgressChange(progress)
            },
            valueRange = 0f..totalDuration,
            onValueChangeFinished = {
                onProgressChange(progress)
            },
            interactionSource = source
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Uses the local progress rather than currentProgress, so this label follows the thumb
            // during a drag.
            Text(
                text = progress.toMediaTimedString(),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = totalDuration.toMediaTimedString(),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.body2
            )
        }
        // A fixed grey, not a theme colour, so it does not follow the theme's palette.
        Divider(
            color = Color(0xFF707070),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp)
        )
    }
}

@Composable
@Preview
fun MediaPlayerPreview() {
    EvelityThemeLegacy {
        // The sample values are read as milliseconds, so 150f and 200f both render as "00:00".
        MediaPlayer(
            isLoading = false,
            buttonIconResource = R.drawable.ic_baseline_play_arrow_24,
            buttonContentDescription = R.string.start_reading_text,
            onMediaButtonClick = {},
            currentProgress = 150f,
            totalDuration = 200f,
            onProgressChange = {})
    }
}

/**
 * The value is truncated to whole milliseconds, e.g. 150999.9f becomes 150999 ms and is shown as
 * "02:30".
 */
private fun Float.toMediaTimedString(): String {
    val millis = this.toLong()
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    // Subtracts the whole minutes so only the leftover seconds remain: 150999 ms gives 150 - 120 =
    // 30 seconds.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
    // Minutes are not wrapped into hours, so 3,900,000 ms prints "65:00". Formatting uses the
    // default locale.
    return String.format("%02d:%02d", minutes, seconds)
}
