/*
 * Builds one onboarding page in Compose: a Lottie animation, an emphasized title with a grey
 * subtitle, pagination dots and a Next button, placed by ConstraintLayout on a scrolling, themed
 * background. The layout is anchored from the bottom: the button sits on the parent bottom, the
 * dots above it, the text above the dots, and the animation is centred in the gap above the text.
 * The screen keeps no state besides the remembered scroll position. Its only input is the click
 * callback, which goes straight to the button.
 */
package com.nordenor.evelity.onboarding.presentation.whereami

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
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
fun OnboardingWhereAmIScreen(onNextButtonClicked: () -> Unit) {
    // Padding follows verticalScroll in the modifier chain, so the margins sit inside the scrolled
    // content and scroll with it.
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            )
    ) {
        // Every child is positioned only through these refs, so content, paginationDot and
        // nextButton must keep theirs while another child links to them.
        val (lottie, content, paginationDot, nextButton) = createRefs()
        // With both top and bottom linked, the fixed 250 dp animation is centred between the
        // parent top and the text. The 50 dp top padding pushes it lower inside that gap.
        LottieAnimationComposable(
            modifier = Modifier
                .padding(top = 50.dp)
                .height(250.dp)
                .width(250.dp)
                .constrainAs(lottie) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                },
            com.nordenor.evelity.onboarding.R.raw.lottie_onboarding_where_am_i
        )

        // The column has no top link, so its position comes only from resting on the dots.
        // mergeDescendants lets accessibility services read the title and subtitle as one node.
        // The empty block adds no other semantics.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                }
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(paginationDot.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = EmphasizedText(R.string.onboarding_where_am_i_title)
            Text(
                text = title,
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // The fixed light grey ignores the theme's colours. Its horizontal padding adds to the
            // parent's margin, so the subtitle wraps narrower than the title.
            Text(
                text = stringResource(id = com.nordenor.evelity.coreui.R.string.onboarding_where_am_i_subtitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = com.nordenor.evelity.coreui.R.dimen.all_margin_horizontal),
                    vertical = 24.dp
                ),
                color = Color(0xFFBBBBBB),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }

        // The dots sit 24 dp above the button. Their top padding widens the space between the text
        // and the dots.
        PaginationDot(
            Modifier
                .padding(top = dimensionResource(id = R.dimen.all_margin_top))
                .constrainAs(paginationDot) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButton.top, margin = 24.dp)
                },
            4,
            4
        )

        // The callback is forwarded unchanged, so the caller decides what Next does. The 16 dp
        // vertical padding keeps the button off the bottom edge.
        EvelityLegacyButton(
            Modifier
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
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            )
        )
    }
}

@Composable
@Preview
fun OnboardingWhereAmIScreenPreview() {
    // The legacy theme lets the preview resolve MaterialTheme colours and typography, and the
    // no-op callback keeps the button inert.
    EvelityThemeLegacy {
        OnboardingWhereAmIScreen(onNextButtonClicked = {})
    }
}
