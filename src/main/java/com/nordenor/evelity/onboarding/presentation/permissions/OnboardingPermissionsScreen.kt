/*
 * Draws the onboarding permissions step as a full-screen, vertically scrolling ConstraintLayout
 * with three parts: a Lottie animation at the top, a centred title and subtitle block, and a next
 * button near the bottom. The only input is the click callback, which goes straight to the button.
 * Apart from the remembered scroll position, the function keeps no state. A preview renders the
 * screen inside the legacy theme with an empty callback.
 */
package com.nordenor.evelity.onboarding.presentation.permissions

import androidx.compose.foundation.background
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.onboarding.R as OnboardingR

/**
 * The caller decides what happens on "next". The callback runs only when the button is clicked.
 */
@Composable
fun OnboardingPermissionsScreen(onNextButtonClicked: () -> Unit) {
    /*Screen*/
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(
                start = dimensionResource(R.dimen.all_margin_horizontal),
                top = dimensionResource(R.dimen.all_margin_top),
                end = dimensionResource(R.dimen.all_margin_horizontal),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            )
            .verticalScroll(rememberScrollState())

    ) {
        // The constraints chain upward from the bottom. The button is anchored to the parent's
        // bottom. The content block sits 44dp above the button. The animation fills the space left
        // above the content.
        val (lottie, content, nextButton) = createRefs()
        /*Content*/
        LottieAnimationComposable(
            modifier = Modifier
                .height(250.dp)
                .constrainAs(lottie) {
                    // The animation is linked at both top and bottom but has a fixed 250dp height.
                    // ConstraintLayout therefore centres it in the gap between the parent's top
                    // and the content's top.
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            lottieResourceId = OnboardingR.raw.lottie_onboarding_happy_face
        )
        // Merging descendants lets accessibility services read the title and subtitle as a single
        // node.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .constrainAs(content) {
                    // There is no top link, so the block's vertical position depends only on where
                    // the button sits.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButton.top, margin = 44.dp)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = EmphasizedText(
                    R.string.onboarding_permissions_title
                ),
                modifier = Modifier.padding(bottom = 24.dp),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h4,
            )
            // The subtitle uses a hard-coded colour literal instead of a theme colour, so it looks
            // the same under any theme.
            Text(
                text = stringResource(id = R.string.onboarding_one_last_thing_subtitle),
                style = MaterialTheme.typography.subtitle2,
                color = Color(0xFFBBBBBB),
            )
        }

        /*Buttons*/
        EvelityLegacyButton(
            modifier = Modifier.constrainAs(nextButton) {
                // This is the only bottom anchor in the layout. Changing this margin moves the
                // content block with it, because the content hangs off the button's top.
                bottom.linkTo(parent.bottom, margin = 32.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onClick = onNextButtonClicked,
            text = stringResource(R.string.all_next),
            false,
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            colors =
            ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            )
        )
    }
}

/**
 * This preview renders only in the IDE tooling. It passes a no-op callback and wraps the screen in
 * EvelityThemeLegacy so it draws under that theme.
 */
@Preview(showBackground = false, showSystemUi = false)
@Composable
fun OnboardingPermissionsScreenPreview() {
    EvelityThemeLegacy {
        OnboardingPermissionsScreen(
            onNextButtonClicked = {}
        )
    }
}
