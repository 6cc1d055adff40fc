/*
 * Draws the setup screen as a full-screen ConstraintLayout with a loading animation, a status
 * message and an optional action button. The two flags choose what appears: the animation shows
 * unless isInError is set, the message switches to the error text when either flag is set, and
 * each flag adds its own button wired to its callback. The Lottie animation follows the light or
 * dark variant of ThemeCache.currentTheme.
 */
package com.nordenor.evelity.presentation.scenario.setup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.domain.model.userpreferences.isLight

@Composable
fun SetupScreen(
    isInError: Boolean,
    onRetryClicked: () -> Unit,
    schemaIsNotSupported: Boolean,
    onGoBackToPlaceClicked: () -> Unit,
) {
    val currentTheme = ThemeCache.currentTheme

    // Light themes get the light Lottie file, and every other theme falls back to the default one.
    val animationToLoad = if (currentTheme.isLight()) {
        R.raw.lottie_loading_light
    } else {
        R.raw.lottie_loading
    }

    ConstraintLayout(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .fillMaxSize()
    ) {

        // The guideline sits 40% of the height up from the bottom, so the message starts 60% of
        // the way down the screen.
        val guideline = createGuidelineFromBottom(0.4f)
        val (animation, message, button) = createRefs()

        // The animation is centred between the top of the parent and the top of the message, so it
        // fills the upper area above the guideline.
        if (!isInError) {
            val configurationAnimation = animationToLoad
            LottieAnimationComposable(
                modifier = Modifier.constrainAs(animation) {
                    top.linkTo(parent.top)
                    bottom.linkTo(message.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                lottieResourceId = configurationAnimation
            )
        }

        // Loading text needs both flags false. For example, isInError false with
        // schemaIsNotSupported true still shows the animation but with the error text.
        val messageToDisplay =
            if (!isInError && !schemaIsNotSupported) {
                stringResource(id = R.string.setup_configuration_loading)
            } else {
                stringResource(id = R.string.setup_configuration_error)
            }

        Text(
            modifier = Modifier.constrainAs(message) {
                top.linkTo(guideline)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = messageToDisplay,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center
        )

        // The retry button hangs below the message and is pushed up from the parent bottom by the
        // bottom margin.
        if (isInError) {
            EvelityLegacyButton(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.all_margin_bottom))
                    .constrainAs(button) {
                        top.linkTo(message.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                onClick = onRetryClicked,
                text = stringResource(id = R.string.all_retry)
            )
        }

        // This button uses the same placement as retry but calls onGoBackToPlaceClicked and
        // carries the change-place label.
        if (schemaIsNotSupported) {
            EvelityLegacyButton(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.all_margin_bottom))
                    .constrainAs(button) {
                        top.linkTo(message.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                onClick = onGoBackToPlaceClicked,
                text = stringResource(id = R.string.check_user_on_site_change_place)
            )
        }
    }
}

/**
 * The preview renders the loading state, with both flags false and no-op callbacks.
 */
@Preview
@Composable
fun SetupScreenPreview() {
    EvelityThemeLegacy {
        SetupScreen(
            isInError = false,
            schemaIsNotSupported = false,
            onRetryClicked = { },
            onGoBackToPlaceClicked = { }
        )
    }
}
