/*
 * Shows the consent step of onboarding. The screen stacks an animation, a title, a description
 * ending in a tappable terms link, a checkbox row and a start button. A single remembered flag,
 * isBoxChecked, drives the checkbox mark, the row's accessibility label and selected state, and
 * whether the start button is enabled. Link taps and start taps are only passed to the caller's
 * callbacks, so the screen does no navigation itself. Vertical positions are worked out from the
 * bottom up: the button is pinned to the parent's bottom and each element above it hangs off the
 * one below.
 */
package com.nordenor.evelity.onboarding.presentation.eula

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable

/**
 * The same tag is used to push the annotation and to look it up on tap, so both places must use
 * this constant or link taps stop being recognised.
 */
private const val LINK_TAG = "URL"

@Composable
fun OnboardingEulaScreen(
        onEulaLinkClicked: () -> Unit,
        onStartButtonClick: () -> Unit,
) {
    // The flag is held with remember, so it lasts only while this composable stays in composition
    // and starts unchecked whenever the screen is composed anew.
    var isBoxChecked by remember { mutableStateOf(false) }
    val margin_top = dimensionResource(R.dimen.all_margin_top)
    val margin_horizontal = dimensionResource(R.dimen.all_margin_horizontal)
    val margin_bottom = dimensionResource(R.dimen.all_margin_bottom)

    // Modifier order matters here: the background is applied before verticalScroll and so fills
    // the viewport, while the padding comes after it and scrolls with the content.
    ConstraintLayout(
        modifier =
                Modifier.fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .verticalScroll(rememberScrollState())
                        .padding(
                                start = margin_horizontal,
                                top = margin_top,
                                end = margin_horizontal,
                                bottom = margin_bottom
                        )
    ) {
        val (lottie, title, description, checkbox, nextButton) = createRefs()

        // The animation is centred horizontally and constrained between the parent's top and the
        // title's top.
        LottieAnimationComposable(
                modifier =
                        Modifier.height(250.dp).constrainAs(lottie) {
                            top.linkTo(parent.top)
                            bottom.linkTo(title.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                lottieResourceId = com.nordenor.evelity.onboarding.R.raw.lottie_tcu_consent
        )

        Text(
                modifier =
                        Modifier.constrainAs(title) {
                            // The title has no top constraint. Its place comes from the bottom-up
                            // chain: button 32dp above the parent bottom, checkbox row 48dp above
                            // the button, description above the row with its own 36dp bottom
                            // padding, and the title 24dp above the description.
                            bottom.linkTo(description.top, 24.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                text = EmphasizedText(id = R.string.onboarding_consent_tcu_title),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
        )

        // The body text is appended plainly first. Only the styled link text that follows,
        // including its trailing newline, carries the URL annotation.
        val annotatedText = buildAnnotatedString {
            append(stringResource(R.string.onboarding_consent_tcu_text))
            pushStringAnnotation(
                    tag = LINK_TAG,
                    annotation = stringResource(R.string.onboarding_consent_tcu_link_url)
            )
            withStyle(
                    style = SpanStyle(
                            color = Color(0xFF008578),
                            textDecoration = TextDecoration.Underline,
                            fontStyle = FontStyle.Italic
                    )
            ) { append(stringResource(R.string.onboarding_tcu_title) + "\n") }
            // Closes the string annotation opened by pushStringAnnotation; withStyle has already
            // closed its own style span.
            pop()
        }
        val accessibilityLabel = stringResource(R.string.onboarding_consent_tcu_link_title)
        ClickableText(
                modifier =
                Modifier.semantics {
                    // Screen readers activate the whole element rather than a character offset.
                    // This action therefore opens the link directly and returns true to report the
                    // click as handled.
                    onClick(label = accessibilityLabel) {
                        onEulaLinkClicked()
                        true
                    }
                }
                        .padding(bottom = 36.dp)
                        .constrainAs(description) {
                            bottom.linkTo(checkbox.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                text = annotatedText,
                style =
                MaterialTheme.typography.subtitle2.copy(
                        color = Color(0xFFBBBBBB)
                ),
                onClick = { offset ->
                    annotatedText.getStringAnnotations(tag = LINK_TAG, start = offset, end = offset)
                            .firstOrNull()
                            ?.let { onEulaLinkClicked() }
                }
        )

        // This is recomputed on every recomposition, so the click label always describes the
        // checkbox's current state.
        val semanticsSelected = stringResource(id = if (isBoxChecked) R.string.onboarding_consent_tcu_checkbox_accepted_accessibility_label else R.string.onboarding_consent_tcu_checkbox_refused_accessibility_label)
        // The whole row is the tap target. Each tap toggles the flag, while Role.Checkbox and the
        // selected property let accessibility services announce it as a checkbox.
        Row(
                modifier =
                Modifier.fillMaxWidth()
                        .clickable(
                                onClickLabel = semanticsSelected,
                                role = Role.Checkbox,
                                onClick = { isBoxChecked = !isBoxChecked }
                        )
                        .semantics { selected = isBoxChecked }
                        .constrainAs(checkbox) {
                            bottom.linkTo(nextButton.top, 48.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // onCheckedChange is null so the Checkbox handles no clicks of its own, and taps reach
            // the row's clickable instead. scale(2f) enlarges only the drawing, not the measured
            // size used for layout.
            Checkbox(
                    modifier = Modifier.padding(start = 24.dp).scale(2f),
                    checked = isBoxChecked,
                    colors =
                    CheckboxDefaults.colors(
                            checkedColor = MaterialTheme.colors.primary,
                            uncheckedColor = MaterialTheme.colors.primary
                    ),
                    onCheckedChange = null
            )

            Text(
                    modifier = Modifier.padding(start = 32.dp),
                    text = stringResource(R.string.onboarding_consent_tcu_checkbox_title),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.subtitle1
            )
        }

        // Tapping the button calls onStartButtonClick directly. The button stays disabled until
        // the checkbox row has been toggled to checked.
        EvelityLegacyButton(
                modifier =
                Modifier.constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom, 32.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onClick = onStartButtonClick,
                text = stringResource(R.string.all_start),
                false,
                enabled = isBoxChecked,
                colors =
                ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.onBackground
                ),
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp)
        )
    }
}

/**
 * The preview wraps the screen in the legacy theme so the MaterialTheme colours and typography it
 * reads are available. Both callbacks are no-ops here.
 */
@Preview(showBackground = true)
@Composable
fun OnboardingTcuScreenPreview() {
    EvelityThemeLegacy {
        OnboardingEulaScreen(onEulaLinkClicked = {}, onStartButtonClick = {})
    }
}
