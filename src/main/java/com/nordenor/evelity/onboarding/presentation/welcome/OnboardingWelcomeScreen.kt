/*
 * Draws a full-screen onboarding welcome page with an illustration at the top, a title and
 * subtitle block in the middle, and a full-width start button at the bottom. The screen keeps no
 * state, and its only input, onStartClick, goes straight to the button. Two previews render it
 * inside EvelityTheme, one in light mode and one in night mode.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityButton
import com.nordenor.evelity.coreui.composable.EvelityTheme

@Composable
fun OnboardingWelcomeScreen(onStartClick: () -> Unit) {
    // SpaceBetween puts the image at the top and the button at the bottom, with the text block in
    // the free space between them. The top and bottom insets come from shared dimension resources
    // in the coreui module.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it. Because clip comes after padding, the 28dp top gap stays outside the
        // clipped shape.
        Image(
            painter = painterResource(com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_welcome),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 28.dp)
                .clip(shape = EvelityTheme.shapes.illustrationClip),
        )
        // mergeDescendants = true makes screen readers announce the title and subtitle as one
        // node. The empty lambda adds no semantics of its own.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.all_margin_horizontal)
                )
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.onboarding_welcome_title),
                color = EvelityTheme.colors.contentPrimary,
                style = EvelityTheme.typography.titleScreen
            )
            // The 8dp top padding spaces the subtitle below the title.
            Text(
                text = stringResource(R.string.onboarding_welcome_subtitle),
                modifier = Modifier.padding(top = 8.dp),
                color = EvelityTheme.colors.contentSecondary,
                style = EvelityTheme.typography.bodyLargeRegular
            )
        }
        // Because padding follows fillMaxWidth, the button spans the screen width minus one
        // horizontal margin on each side.
        EvelityButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.all_margin_horizontal)
                ),
            onClick = onStartClick,
            text = stringResource(R.string.onboarding_welcome_button)
        )
    }
}

//region Preview
@Preview
@Composable
fun OnboardingWelcomeScreenLightPreview() {
    EvelityTheme {
        OnboardingWelcomeScreen({})
    }
}

/**
 * The night-mode flag lets this preview check the dark colour scheme of EvelityTheme.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun OnboardingWelcomeScreenDarkPreview() {
    EvelityTheme {
        OnboardingWelcomeScreen({})
    }
}
//endregion
