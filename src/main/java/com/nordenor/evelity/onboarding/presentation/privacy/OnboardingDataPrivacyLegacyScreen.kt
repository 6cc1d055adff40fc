/*
 * Shows a scrollable consent screen for data privacy during onboarding: an animation, a title and
 * body text, and a Decline and an Accept button. A ConstraintLayout holds it all. The button row,
 * or a spinner in its place, is pinned near the bottom, and the text column is placed 36dp above a
 * barrier over that row. Tapping either button runs its callback and then sets the local loading
 * flag. This swaps both buttons for a spinner, and nothing in this screen sets the flag back to
 * false.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.onboarding.R

@Composable
fun OnboardingDataPrivacyLegacyScreen(
    onDeclineButtonClicked: () -> Unit,
    onAcceptButtonClicked: () -> Unit
) {
    // Because the buttons are not composed while this flag is true, a second tap after the first
    // choice cannot reach either callback.
    var isLoading by remember { mutableStateOf(false) }

    // These dimensions come from the coreui module and are applied as padding inside the scrolling
    // area.
    val marginTop = dimensionResource(id = com.nordenor.evelity.coreui.R.dimen.all_margin_top)
    val marginHorizontal = dimensionResource(id = com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal)
    val marginBottom = dimensionResource(id = com.nordenor.evelity.coreui.R.dimen.all_margin_bottom)

    // The background comes before verticalScroll, so it fills the visible area. The padding comes
    // after verticalScroll, so it pads the scrolled content rather than the viewport.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(
                start = marginHorizontal,
                end = marginHorizontal,
                top = marginTop,
                bottom = marginBottom
            )
    ) {
        // The three button refs are only used in one branch each: buttonProgress while loading,
        // and buttonDecline and buttonAccept otherwise.
        val (lottie, content, buttonDecline, buttonAccept, buttonProgress) = createRefs()

        // Listing all three refs gives the text column one anchor that follows the top of
        // whichever of them is composed.
        val topBarrier = createTopBarrier(buttonDecline, buttonAccept, buttonProgress)

        // The animation has a fixed 250dp height and is linked between the parent top and the
        // column top, so it sits in the space left above the text.
        LottieAnimationComposable(
            modifier = Modifier
                .height(250.dp)
                .constrainAs(lottie) {
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            lottieResourceId = R.raw.lottie_data_privacy_consent
        )

        // The column has only a bottom vertical constraint, so its height and the barrier decide
        // where it lands.
        Column(
            modifier = Modifier
                // Merges the texts into a single accessibility node
                .semantics(mergeDescendants = true) {
                }
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(topBarrier, 36.dp)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 24dp bottom padding separates the title from the body text.
            Text(
                modifier = Modifier
                    .padding(bottom = 24.dp),
                text = EmphasizedText(com.nordenor.evelity.coreui.R.string.onboarding_consent_data_title),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
            )
            // This fixed light grey does not follow the theme colours, unlike the title above it.
            Text(
                text = stringResource(id = com.nordenor.evelity.coreui.R.string.onboarding_consent_data_text),
                color = Color(0xFFBBBBBB),
                style = MaterialTheme.typography.subtitle2
            )
        }

        // While loading, the spinner takes the place of both buttons.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .constrainAs(buttonProgress) {
                        // The spinner uses the same 32dp bottom margin as the Accept button, so it
                        // appears at the height of the button row.
                        bottom.linkTo(parent.bottom, 32.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = MaterialTheme.colors.onBackground
            )
        } else {
            // The Decline button's end links to Accept's start, and Accept's start links back to
            // Decline's end. This two-way link chains the buttons across the width. Decline's
            // bottom follows Accept's bottom, so only Accept carries the 32dp margin. On click,
            // the callback runs before the flag flips.
            EvelityLegacyButton(
                modifier = Modifier
                    .constrainAs(buttonDecline) {
                        start.linkTo(parent.start)
                        end.linkTo(buttonAccept.start)
                        bottom.linkTo(buttonAccept.bottom)
                    },
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = MaterialTheme.colors.onBackground
                ),
                onClick = {
                    onDeclineButtonClicked()
                    isLoading = true
                },
                text = stringResource(id = com.nordenor.evelity.coreui.R.string.all_decline)
            )
            EvelityLegacyButton(
                modifier = Modifier
                    .constrainAs(buttonAccept) {
                        start.linkTo(buttonDecline.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, 32.dp)
                    },
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onBackground
                ),
                onClick = {
                    onAcceptButtonClicked()
                    isLoading = true
                },
                text = stringResource(id = com.nordenor.evelity.coreui.R.string.all_accept)
            )
        }
    }
}

/**
 * MaterialTheme colours are read throughout the screen, so the preview wraps it in the legacy
 * theme. With empty callbacks, a tap in the preview only shows the spinner.
 */
@Preview
@Composable
fun OnboardingDataPrivacyLegacyScreenPreview() {
    EvelityThemeLegacy {
        OnboardingDataPrivacyLegacyScreen(
            onDeclineButtonClicked = {},
            onAcceptButtonClicked = {}
        )
    }
}
