/*
 * Loads a Lottie raw resource and loops it forever at normal speed. The composition loads
 * asynchronously, so nothing is drawn until it is ready.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieAnimationComposable(
    modifier: Modifier = Modifier,
    lottieResourceId: Int,
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(lottieResourceId)
    )
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        speed = 1f,
        restartOnPlay = true,
        iterations = LottieConstants.IterateForever,
        ignoreSystemAnimatorScale = true,
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}
