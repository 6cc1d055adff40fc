/*
 * Renders a scrollable, horizontally centered welcome page on the theme background, with a Lottie
 * animation at the top and an emphasized headline below it. The caller's onAnimationPlayed
 * callback is passed unchanged to the animation composable, so the caller decides what happens
 * after the animation. A preview shows the screen inside the legacy theme with a no-op callback.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieSingleAnimationComposable
import com.nordenor.evelity.onboarding.R

@ExperimentalComposeUiApi
@Composable
fun OnboardingWelcomeLegacyScreen(
    onAnimationPlayed: () -> Unit,
)
{
    // Modifier order matters here. The background comes before the padding, so it also fills the
    // margins. The padding comes after verticalScroll, so the margins are inside the scrolling
    // content and scroll with it.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxHeight()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_top),
                bottom = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation takes 500dp in total: 400dp of height plus 50dp above and 50dp below. On
        // short screens the column's vertical scroll keeps the text below it reachable.
        LottieSingleAnimationComposable(
            modifier = Modifier
                .padding(top = 50.dp, bottom = 50.dp)
                .height(400.dp),
            lottieResourceId = R.raw.lottie_onbarding_welcome,
            onAnimationPlayed = onAnimationPlayed
        )
        Text(
            text = EmphasizedText(com.nordenor.evelity.coreui.R.string.onboarding_welcome),
            color =  MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}

@ExperimentalComposeUiApi
@Composable
@Preview
fun OnboardingWelcomeLegacyScreenPreview() {
    // The screen reads MaterialTheme colors and typography, so the preview needs this theme
    // wrapper to render with the app's styling.
    EvelityThemeLegacy {
        OnboardingWelcomeLegacyScreen(
            onAnimationPlayed = {}
        )
    }
}
