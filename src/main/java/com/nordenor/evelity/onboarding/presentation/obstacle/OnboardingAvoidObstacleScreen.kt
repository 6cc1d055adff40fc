/*
 * Shows one onboarding page as a scrollable constraint layout with an animation at the top, a
 * title and subtitle, a page indicator and a next button. The only input is the click callback,
 * which is handed straight to the button. The only state the screen keeps is its scroll position.
 * A preview renders it inside the legacy theme with an empty callback.
 */
package com.nordenor.evelity.onboarding.presentation.obstacle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
fun OnboardingAvoidObstacleScreen(
    onNextButtonClicked: () -> Unit
) {
    // The background modifier comes before both paddings, so the background fills the whole area,
    // including the margins.
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)
            )
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            )
    ) {
        // All four references are created up front so that any constraint can point to a sibling
        // composed later. For example, the animation's bottom links to the title's top before the
        // title exists in the code.
        val (lottie, title, pagination, nextButton) = createRefs()
        LottieAnimationComposable(
            modifier = Modifier
                .padding(top = 50.dp)
                .height(250.dp)
                .constrainAs(lottie) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // The animation is linked to both the parent's top and the title's top, so it
                    // sits centred in the space between them rather than pinned to the top edge.
                    bottom.linkTo(title.top)
                },
            lottieResourceId = com.nordenor.evelity.onboarding.R.raw.lottie_onboarding_avoid_obstacle
        )

        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The column has no top constraint. It hangs above the pagination dots, which
                    // hang above the button, which is pinned to the parent's bottom, so the whole
                    // lower group stacks upward from the bottom edge.
                    bottom.linkTo(pagination.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = EmphasizedText(R.string.onboarding_avoid_obstacles_title),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5,
            )

            Text(
                text = stringResource(R.string.onboarding_avoid_obstacles_subtitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                    vertical = 24.dp
                ),
                color = Color(0xFFBBBBBB),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }

        PaginationDot(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.all_margin_top)
                )
                .constrainAs(pagination) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButton.top, margin = 24.dp)
                },
            currentPosition = 2,
            totalPosition = 4
        )

        EvelityLegacyButton(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .constrainAs(nextButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            onClick = onNextButtonClicked,
            text = stringResource(id = R.string.all_next),
            false,
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onBackground),
        )
    }
}

/**
 * The preview needs EvelityThemeLegacy around the screen because the screen reads MaterialTheme
 * colors and typography.
 */
@Preview
@Composable
fun OnboardingAvoidObstacleScreenPreview() {
    EvelityThemeLegacy {
        OnboardingAvoidObstacleScreen(
            onNextButtonClicked = {}
        )
    }
}
