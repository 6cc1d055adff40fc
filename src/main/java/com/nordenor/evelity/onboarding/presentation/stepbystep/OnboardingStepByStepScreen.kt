/*
 * Renders one onboarding page: a Lottie animation, a centered title and subtitle, pagination dots
 * and a Next button, placed by ConstraintLayout inside a vertically scrolling container. The
 * layout is built upward from the bottom. The button is pinned to the parent's bottom, the dots
 * sit above the button, the text block sits above the dots, and the animation fills the space
 * between the top and the text. The screen holds no state of its own and only forwards the button
 * click to its caller, while the preview function renders it inside the legacy theme.
 */
package com.nordenor.evelity.onboarding.presentation.stepbystep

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.onboarding.R
import com.nordenor.evelity.onboarding.presentation.composable.PaginationDot

/**
 * Stateless screen; tapping Next simply invokes onNextButtonClicked, so any navigation is decided
 * by the caller.
 */
@Composable
fun OnboardingStepByStepScreen(
    onNextButtonClicked: () -> Unit
) {

    // The horizontal margin and the top/bottom margins are applied as two paddings; the first uses
    // vertical = 0.dp, so vertical spacing comes only from the second.
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(CoreUiR.dimen.all_margin_horizontal),
                vertical = 0.dp,
            )
            .padding(
                top = dimensionResource(CoreUiR.dimen.all_margin_top),
                bottom = dimensionResource(CoreUiR.dimen.all_margin_bottom),
            )
    ) {
        // Each reference must be given to exactly one child's constrainAs, since the siblings link
        // to one another by these names.
        val (
            lottie,
            content,
            paginationDot,
            nextButton,
        ) = createRefs()

        // Lottie
        LottieAnimationComposable(
            modifier = Modifier
                .padding(top = 50.dp)
                .height(250.dp)
                .constrainAs(lottie) {
                    // The animation is centered horizontally and constrained between the parent
                    // top and the text block's top, so its position depends on where the text
                    // block ends up.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                },
            lottieResourceId = R.raw.lottie_onboarding_stepbystep,
        )

        // Title
        // Subtitle
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) { }
                .constrainAs(content) {
                    // The text block has no top link, so it sits directly above the dots, and the
                    // animation in turn is placed relative to it.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(paginationDot.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Column's mergeDescendants semantics make accessibility services read this title
            // and the subtitle as one node.
            Text(
                text = EmphasizedText(CoreUiR.string.onboarding_step_by_step_title),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // The subtitle color is a fixed literal rather than a theme color, so it does not
            // change with MaterialTheme.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(CoreUiR.dimen.all_margin_horizontal),
                        vertical = 24.dp
                    ),
                text = stringResource(CoreUiR.string.onboarding_step_by_step_subtitle),
                color = Color(0xFFBBBBBB),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        // Pagination dot
        PaginationDot(
            modifier = Modifier
                .padding(
                    top = dimensionResource(CoreUiR.dimen.all_margin_top)
                )
                .constrainAs(paginationDot) {
                    // The dots' currentPosition and totalPosition are fixed literals, so they must
                    // be edited by hand if pages are added or reordered.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The dots end 24dp above the button, and their own top padding adds further
                    // space above them.
                    bottom.linkTo(nextButton.top, margin = 24.dp)
                },
            currentPosition = 3,
            totalPosition = 4
        )

        // Next button
        EvelityLegacyButton(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .constrainAs(nextButton) {
                    // Anchoring the button to the parent bottom fixes the base of the whole upward
                    // stack of the dots, the text and the animation.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            onClick = onNextButtonClicked,
            text = stringResource(CoreUiR.string.all_next),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            ),
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
        )
    }
}

/**
 * Wraps the screen in EvelityThemeLegacy so that MaterialTheme colors and typography resolve, and
 * passes a no-op click handler.
 */
@Composable
fun OnboardingStepByStepScreenPreview() {
    EvelityThemeLegacy {
        OnboardingStepByStepScreen(
            onNextButtonClicked = {},
        )
    }
}
