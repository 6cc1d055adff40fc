/*
 * Shows a full-screen onboarding warning that scrolls vertically: a tinted icon, a block with a
 * title and two texts, and a next button, all placed by one ConstraintLayout. The caller passes
 * onNextButtonClicked, and the button calls it directly. The screen holds no state of its own
 * apart from the scroll position. A preview shows the screen inside EvelityThemeLegacy with a
 * callback that does nothing.
 */
package com.nordenor.evelity.onboarding.presentation.warning

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * Leaves navigation to the caller: the only way out of this screen is the lambda that the button
 * invokes.
 */
@Composable
fun OnboardingWarningScreen(
    onNextButtonClicked: () -> Unit
) {
    // Margins come from shared core UI dimension resources, not from literal dp values.
    val topMargin = dimensionResource(id = R.dimen.all_margin_top)
    val horizontalMargin = dimensionResource(id = R.dimen.all_margin_horizontal)
    val bottomMargin = dimensionResource(id = R.dimen.all_margin_bottom)

    // The background comes before verticalScroll and padding, so it fills the whole screen. The
    // padding sits inside the scroll container, so the margins scroll along with the content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(
                start = horizontalMargin,
                top = topMargin,
                end = dimensionResource(id = R.dimen.all_margin_horizontal),
                bottom = bottomMargin,
            )
    ) {

        // Gives one reference per constrained child, and each reference is bound through
        // constrainAs below.
        val (imageRef, textContainerRef, nextButtonRef) = createRefs()

        // Warning icon
        Image(
            painter = painterResource(id = R.drawable.ic_warning_platform),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
            modifier = Modifier
                .size(126.dp)
                .constrainAs(imageRef) {
                    // Linking the top to the parent and the bottom to the text block centres the
                    // icon vertically in the gap above the text. The start and end links centre it
                    // horizontally.
                    top.linkTo(parent.top)
                    bottom.linkTo(textContainerRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        // Title and texts, read as a single block by accessibility services
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                }
                .constrainAs(textContainerRef) {
                    // The text block has no top constraint. It hangs 58dp above the button, so
                    // moving the button also moves the text, and the icon moves with the text.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButtonRef.top, 58.dp)
                }
        ) {
            // The title text comes from EmphasizedText with a string resource, where the other
            // texts use stringResource.
            Text(
                text = EmphasizedText(id = R.string.onboarding_consent_warning_title),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
                modifier = Modifier
                    .padding(bottom = 24.dp)
            )

            Text(
                text = stringResource(id =  R.string.onboarding_consent_warning_before_usage_text),
                color = Color(0xFFBBBBBB),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier
                    .padding(bottom = 36.dp)
            )

            // This bold, underlined line comes last in the column and has no bottom padding,
            // because the 58dp link to the button spaces it.
            Text(
                text = stringResource(id =  R.string.onboarding_consent_warning_before_usage_warning_text),
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                ),
                color = MaterialTheme.colors.onBackground
            )
        }

        // Next button
        EvelityLegacyButton(
            text = stringResource(id = R.string.all_next),
            modifier = Modifier
                .constrainAs(nextButtonRef) {
                    // The button sits 32dp above the bottom of the parent and is the anchor for
                    // the whole vertical chain above it.
                    bottom.linkTo(parent.bottom, 32.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            ),
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            onClick = onNextButtonClicked
        )

    }
}


/**
 * Gives the button a no-op callback, so clicking it in the preview has no effect.
 */
@Preview
@Composable
fun OnboardingWarningScreenPreview() {
    EvelityThemeLegacy {
        OnboardingWarningScreen(
            onNextButtonClicked = {}
        )
    }
}
