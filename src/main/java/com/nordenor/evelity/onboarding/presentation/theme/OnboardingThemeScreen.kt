/*
 * Renders the onboarding step where the user picks an app theme: a title and body, a group of
 * theme chips, pagination dots, and Back and Next controls in a scrollable ConstraintLayout. This
 * screen holds no selection state. The caller passes in the current selectedTheme, receives each
 * chip pick as a ThemeItem through onSelectionChanged, and must feed the resulting theme back in
 * for the chips and the Next button to update. Navigation is left to the two click callbacks.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.onboarding.presentation.composable.PaginationDot

/**
 * Stateless: every value shown comes from the parameters, so the same inputs always produce the
 * same layout.
 */
@Composable
internal fun OnboardingThemeScreen(
    selectedTheme: ThemeLegacy?,
    onSelectionChanged: (ThemeItem) -> Unit,
    onBackButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit,
) {
    // The margins are applied before verticalScroll, so they stay outside the scrolling area, and
    // the children scroll inside them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            )
            .verticalScroll(rememberScrollState())
    ) {
        // Five references are created, one per child. Each child below binds its own reference
        // through constrainAs, and the others link to it by that name.
        val (content, chips, pagination, nextButton, backButton) = createRefs()

        // mergeDescendants with an empty block makes accessibility services read the title and
        // body as a single node.
        Column(modifier = Modifier.semantics(mergeDescendants = true) {
        }.constrainAs(content) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        },

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = EmphasizedText(R.string.onboarding_theme_title),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5
            )
            Text(
                text = stringResource(R.string.onboarding_theme_body),
                color = Color(0xFFBBBBBB),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .fillMaxWidth()
            )
        }

        // The chips have only a top link, placing them directly under the text column. Their
        // horizontal position falls to ConstraintLayout's default.
        ThemeChipGroup(
            selectedTheme = selectedTheme,
            onSelectionChanged = onSelectionChanged,
            modifier = Modifier.constrainAs(chips) {
                top.linkTo(content.bottom)
            }
        )

        // The dots are anchored by their bottom to the top of Next, so they move with the button
        // rather than with the chips.
        PaginationDot(
            modifier = Modifier.constrainAs(pagination) {
                bottom.linkTo(nextButton.top)
            }
        )

        // The modifier, click handler, label and flag are passed by position. Next is pinned to
        // the parent bottom and spans from Back's end to the parent end. It stays disabled until
        // selectedTheme is non-null.
        EvelityLegacyButton(
            Modifier
                .padding(vertical = 16.dp)
                .constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(backButton.end)
                    end.linkTo(parent.end)
                },
            onNextButtonClicked,
            stringResource(id = R.string.all_next),
            false,
            enabled = selectedTheme != null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onBackground
            ),
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
        )
        // Back is a clickable Text, not a button. Linking its top and bottom to Next centres it
        // vertically on that button. Because clickable comes after padding, the 24dp padding is
        // not part of the touch area.
        Text(
            text = stringResource(R.string.all_back),
            color = Color(0xFFFAF8F8),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = 24.dp)
                .constrainAs(backButton) {
                    bottom.linkTo(nextButton.bottom)
                    top.linkTo(nextButton.top)
                    start.linkTo(parent.start)
                    end.linkTo(nextButton.start)
                }
                .clickable(
                    onClick = onBackButtonClicked
                ),
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * With selectedTheme null, the preview shows no chip selected and Next disabled.
 */
@Preview
@Composable
internal fun OnboardingThemePreview() {
    EvelityThemeLegacy {
        OnboardingThemeScreen(
            selectedTheme = null,
            onSelectionChanged = {},
            onBackButtonClicked = {},
            onNextButtonClicked = {},
        )
    }
}
