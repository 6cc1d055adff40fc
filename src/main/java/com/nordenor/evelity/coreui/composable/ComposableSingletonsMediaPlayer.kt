/*
 * Stores one composable lambda that draws a paused MediaPlayer with the play icon and fixed timing
 * values.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.R

/**
 * With currentTime 51000 against sliderMaxValue 160000, the position sits at about 32 percent of
 * the range. All callbacks are empty, so input changes nothing.
 */
internal val mediaPlayerLambda1: @Composable (() -> Unit) = { MediaPlayer(
            isPlaying = false,
            iconRes = R.drawable.ic_media_play,
            contentDescriptionRes = R.string.media_player_play,
            onPlayPauseClick = {

            },
            sliderMaxValue = 160000f,
            mediaProgress = {

            },
            onSliderDrag = {

            },
            currentTime = 51000f) }
