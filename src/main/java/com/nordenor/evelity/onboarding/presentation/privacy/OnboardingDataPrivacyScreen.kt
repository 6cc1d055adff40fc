/*
 * Builds the onboarding data-privacy consent screen in Jetpack Compose, with an illustration, a
 * title and a description in the upper area, and a divider, a note and a pair of decline/accept
 * buttons in the lower area. The screen takes no parameters and reads all its text and sizes from
 * resources and theme values. The upper area is weighted, so it takes whatever height the lower
 * controls leave, which keeps the buttons pinned to the bottom. Two preview functions render the
 * screen inside EvelityTheme on a Pixel 4 frame.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices.PIXEL_4
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordenor.evelity.coreui.composable.EvelityButton
import com.nordenor.evelity.coreui.composable.EvelityOutlinedButton
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.onboarding.R as OnboardingR

/**
 * The outer Column fills the screen, paints the theme background and applies the shared top and
 * bottom margins before laying out its two sections.
 */
@Composable
fun OnboardingDataPrivacyScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                top = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_top),
                bottom = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With weight(1f), this layout is measured after the unweighted bottom Column and gets all
        // remaining height. mergeDescendants makes accessibility services read its content as one
        // node.
        ConstraintLayout(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) {}
        ) {

            val (image, middle, text) = createRefs()
            // A Packed chain keeps the chained elements next to each other and centers that group
            // vertically in the available height, instead of spreading them apart.
            createVerticalChain(image, middle, text, chainStyle = ChainStyle.Packed)
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(OnboardingR.drawable.ic_onboarding_data_privacy),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .clip(EvelityTheme.shapes.illustrationClip)
                    .constrainAs(image) {
                        centerHorizontallyTo(parent)
                    }
            )

            // The 40dp top padding is applied before constrainAs, so it becomes part of this
            // block's size and forms the gap below the image within the packed chain.
            Column(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .padding(horizontal = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal))
                    .constrainAs(text) {
                        // A bias of 0f places the block at the start edge whenever it is narrower
                        // than the parent, so the text stays left-aligned rather than centered.
                        centerHorizontallyTo(parent, 0f)
                    }
                    .semantics(mergeDescendants = true) {},
                horizontalAlignment = Alignment.Start,
            ) {
                // The title uses the primary content color, while the description below uses the
                // secondary color and a 16dp top gap.
                Text(
                    text = stringResource(com.nordenor.evelity.coreui.R.string.onboarding_data_privacy_title),
                    color = EvelityTheme.colors.contentPrimary,
                    style = EvelityTheme.typography.titleSubsection,
                )
                Text(
                    text = stringResource(com.nordenor.evelity.coreui.R.string.onboarding_data_privacy_description),
                    modifier = Modifier
                        .padding(top = 16.dp),
                    color = EvelityTheme.colors.contentSecondary,
                    style = EvelityTheme.typography.bodyLargeRegular,
                )
            }
        }

        // This section has no weight, so it takes only its natural height at the bottom of the
        // screen.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = EvelityTheme.colors.borderNeutral
            )

            // The note is centered to match the buttons below it.
            Text(
                text = stringResource(com.nordenor.evelity.coreui.R.string.onboarding_data_privacy_change),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal)),
                color = EvelityTheme.colors.contentSecondary,
                style = EvelityTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            // Both buttons have weight(1f), so they split the row width equally and SpaceEvenly
            // has no spare width to distribute. Their 4dp end and start paddings add up to an 8dp
            // gap between them.
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = dimensionResource(com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal))
            ) {

                // The outlined style sets the decline action apart from the filled accept button
                // beside it.
                EvelityOutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(end = 4.dp),
                    onClick = { },
                    text = stringResource(com.nordenor.evelity.coreui.R.string.all_decline)
                )

                EvelityButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 4.dp),
                    onClick = { },
                    text = stringResource(com.nordenor.evelity.coreui.R.string.all_accept)
                )
            }
        }
    }
}

/**
 * Renders the screen with a background on a Pixel 4 frame inside EvelityTheme, which is the theme
 * whose EvelityTheme values the screen reads.
 */
@Preview(showBackground = true, device = PIXEL_4)
@Composable
fun OnboardingDataPrivacyScreenLightPreview() {
    EvelityTheme {
        OnboardingDataPrivacyScreen()
    }
}

@Preview(showBackground = true, device = PIXEL_4)
@Composable
fun OnboardingDataPrivacyScreenDarkPreview() {
    EvelityTheme {
        OnboardingDataPrivacyScreen()
    }
}
