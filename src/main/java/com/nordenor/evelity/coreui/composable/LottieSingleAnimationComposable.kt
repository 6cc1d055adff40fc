/*
 * Plays a Lottie raw resource exactly once, ignoring the system animator scale, and reports when
 * it reaches the end.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieSingleAnimationComposable(
    modifier: Modifier = Modifier,
    lottieResourceId: Int,
    onAnimationPlayed: () -> Unit
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(lottieResourceId)
    )
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        speed = 1f,
        restartOnPlay = true,
        iterations = 1,
        ignoreSystemAnimatorScale = true,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )

    // This check runs during composition, so onAnimationPlayed fires again on any recomposition
    // while progress stays at 1f.
    if (progress == 1.0f) {
        onAnimationPlayed()
    }
}
