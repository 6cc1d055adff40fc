/*
 * Draws one onboarding page as a full-height ConstraintLayout holding an animation, a centred
 * title and subtitle, a pagination indicator and a next button. The layout is anchored from the
 * bottom up: button, then indicator, then text, with the animation filling the space above. The
 * screen keeps no state; its only input is the click callback, which goes straight to the button.
 * A preview renders it inside the legacy theme with a no-op callback.
 */
package com.nordenor.evelity.onboarding.presentation.rightdirection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.onboarding.presentation.composable.PaginationDot

@Composable
fun OnboardingRightDirectionScreen(
    onNextButtonClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            )
    ) {
        // Creates one reference for each of the four children. The animation's constraints refer
        // to content before content's own constrainAs runs, which works because all references
        // exist up front.
        val (lottie, content, paginationDot, nextButton) = createRefs()
        LottieAnimationComposable(
            modifier = Modifier.padding(top = 50.dp).height(250.dp).constrainAs(lottie) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                // The animation is centred vertically between the parent top and the text block,
                // so a longer title or subtitle pushes it upward.
                bottom.linkTo(content.top)
            },
            lottieResourceId = com.nordenor.evelity.onboarding.R.raw.lottie_onboarding_right_direction
        )

        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the bottom edge is pinned vertically, so the text block sits directly
                    // above the indicator and grows upward.
                    bottom.linkTo(paginationDot.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = EmphasizedText(R.string.onboarding_rightdirection_title),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // The grey colour is a fixed literal, not a theme colour, so it does not change with
            // the theme.
            Text(
                text = stringResource(R.string.onboarding_rightdirection_subtitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.all_margin_horizontal),
                    vertical = 24.dp
                ),
                color = Color(0xFFBBBBBB),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
        PaginationDot(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.all_margin_top))
                .constrainAs(paginationDot) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The gap to the button is the 24dp margin plus the indicator's own top
                    // padding.
                    bottom.linkTo(nextButton.top, 24.dp)
                },
            currentPosition = 1,
            totalPosition = 4
        )

        EvelityLegacyButton(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .constrainAs(nextButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The button is the bottom anchor of the whole chain; every other child's
                    // vertical position derives from it.
                    bottom.linkTo(parent.bottom)
                },
            onClick = onNextButtonClicked,
            text = stringResource(R.string.all_next),
            false,
            contentPadding = PaddingValues(
                horizontal = 40.dp,
                vertical = 16.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun OnboardingRightDirectionScreenPreview() {
    // The theme supplies the MaterialTheme colours and typography that the screen reads.
    EvelityThemeLegacy {
        OnboardingRightDirectionScreen(
            onNextButtonClicked = {}
        )
    }
}
