package com.nordenor.evelity.coreui.composable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The bar shows the first indicatorProgress at once, without animating. Each later change animates
 * from the bar's current position over animationDuration ms; with the default, a jump from 0.2 to
 * 0.8 takes 1500 ms.
 */
@Composable
fun AnimatedLinearProgressIndicator(
    modifier: Modifier = Modifier,
    indicatorProgress: Float,
    color:Color,
    animationDuration: Int = 1500
) {
    // Create a mutable state to hold the progress
    val currentProgress = remember { mutableStateOf(0f) }

    // Animate the progress from current to the target value
    val progress by animateFloatAsState(
        targetValue = indicatorProgress,
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = FastOutSlowInEasing
        ),
    )

    // Apply the animated progress to LinearProgressIndicator
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color
    )

    // Store the target progress whenever it changes
    LaunchedEffect(indicatorProgress) {
        // Runs once per distinct indicatorProgress value.
        currentProgress.value = indicatorProgress
    }
}
