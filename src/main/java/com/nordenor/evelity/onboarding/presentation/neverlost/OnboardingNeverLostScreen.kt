/*
 * Renders one onboarding step as a single scrolling column: a Lottie animation at the top, then a
 * centered title and body text, then a Next button. The screen holds no state of its own. The only
 * thing that leaves it is the onNextButtonClicked callback, which the caller supplies and the
 * button invokes directly. A preview function shows the screen inside the legacy theme with an
 * empty callback.
 */
package com.nordenor.evelity.onboarding.presentation.neverlost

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

import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable

/**
 * The modifier order on the outer column matters. The background comes first, so it fills the
 * whole area, margins included. The scroll comes before the paddings, so the margins sit inside
 * the scrolled content and move with it. The animation's fixed 50dp, 100dp and 250dp sizes make
 * the content taller than small screens, which is why the column scrolls.
 */
@Composable
fun OnboardingNeverLostScreen(
    onNextButtonClicked: () -> Unit
) {
    //Screen related
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxHeight()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(id = CoreUiR.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(id = CoreUiR.dimen.all_margin_top),
                bottom = dimensionResource(id = CoreUiR.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //Header animation
        LottieAnimationComposable(
            modifier = Modifier
                .padding(top = 50.dp, bottom = 100.dp)
                .height(250.dp),
            lottieResourceId = com.nordenor.evelity.onboarding.R.raw.lottie_onbarding_never_lost
        )
        //Title and description.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This title and the body below sit in a column whose semantics merge descendants.
            // Accessibility services therefore read both as one node. The title text comes from
            // EmphasizedText, while the body is a plain string resource.
            Text(
                text = EmphasizedText(id = CoreUiR.string.onboarding_never_lost_title),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center,
            )
            // The body uses a fixed gray instead of a theme color, so it does not change with the
            // theme. Its 24dp top and bottom padding also sets the gap between the title and the
            // Next button.
            Text(
                text = stringResource(id = CoreUiR.string.onboarding_never_lost_body),
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 24.dp),
                color = Color(0xFFbbbbbb),
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Center,
            )
        }
        //Bottom bar
        EvelityLegacyButton(
            text = stringResource(id = CoreUiR.string.all_next),
            onClick = onNextButtonClicked,
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun OnboardingNeverLostScreenPreview() {
    // The screen reads its colors and typography from MaterialTheme, so the preview wraps it in
    // the legacy theme. The empty lambda makes the Next button do nothing in the preview.
    EvelityThemeLegacy {
        OnboardingNeverLostScreen(
            onNextButtonClicked = { }
        )
    }
}
