/*
 * Renders an onboarding step where the user picks infrastructure preferences from a chip group and
 * then goes back or forward. The screen holds no state of its own: the current selection and the
 * enabled flag come in as parameters, and every tap goes out through a callback, so the caller
 * owns and updates the selection. A ConstraintLayout stacks the title and body, the chips, an
 * optional warning, the pagination dots and a bottom row with Back and Next. The one isEnabled
 * flag both disables Next and shows the warning.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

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
import com.nordenor.evelity.onboarding.presentation.composable.PaginationDot

/**
 * The caller must pass the updated selection back in after onSelectionChanged fires, because the
 * chips show only what this list holds.
 */
@Composable
fun OnboardingInfrastructurePreferenceScreen(
    selectedInfrastructurePreference: List<InfrastructurePreferenceItem>,
    onSelectionChanged: (InfrastructurePreferenceItem) -> Unit,
    onBackButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit,
    isEnabled: Boolean,
) {
    // The padding sits before verticalScroll in the chain, so the margins stay fixed around the
    // scrolling area instead of scrolling with the content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
            .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            )
            .verticalScroll(rememberScrollState())
    ) {
        // Each reference names one constrained child. setUpLaterButton is the reference used for
        // the Back text. noRoadmapText is created on every pass even when the warning is not
        // shown.
        val (
                content,
                chipGroup,
                noRoadmapText,
                paginationDots,
                nextButton,
                setUpLaterButton,
        ) = createRefs()

        // Merging descendants lets accessibility services read the title and body as one node.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = EmphasizedText(R.string.onboarding_infrastructure_preference_title),
                modifier = Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Start,
            )

            Text(
                text = stringResource(R.string.onboarding_infrastructure_preference_body),
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .fillMaxWidth(),
                color = Color(0xFFBBBBBB),
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Start,
            )
        }

        // Only the top edge is linked, to the bottom of the title block. The lambda passes each
        // tapped item to onSelectionChanged unchanged.
        InfrastructurePreferenceChipGroup(
            modifier = Modifier.constrainAs(chipGroup) {
                top.linkTo(content.bottom)
            },
            selectedInfrastructurePreference,
            { onSelectionChanged(it) }
        )

        // The warning appears only when isEnabled is false, which is the same case that disables
        // Next. It is anchored under the chip group.
        if (!isEnabled) {
            Text(
                text = stringResource(R.string.onboarding_infrastructure_preference_no_roadmap),
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .fillMaxWidth()
                    .constrainAs(noRoadmapText) {
                        top.linkTo(chipGroup.bottom)
                    },
                color = Color(0xFFFF0000),
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Start,
            )
        }

        // The value 2 marks this step in the dot indicator. Only the bottom edge is linked, so the
        // dots sit directly above Next.
        PaginationDot(
            Modifier.constrainAs(paginationDots) {
                bottom.linkTo(nextButton.top)
            },
            currentPosition = 2,
        )

        // Next links its start to the end of Back, and Back links its end to the start of Next.
        // These two-way links form a horizontal chain, so both controls share the bottom row.
        EvelityLegacyButton(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(setUpLaterButton.end)
                    end.linkTo(parent.end)
                },
            onClick = onNextButtonClicked,
            text = stringResource(id = R.string.all_next),
            enabled = isEnabled,
            contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onBackground),
        )

        // Back is clickable text rather than a button. Its top and bottom both link to the edges
        // of Next, which centres it vertically on the button. Its start links to the parent and
        // its end to Next.
        Text(
            text = stringResource(id = R.string.all_back),
            modifier = Modifier
                .padding(vertical = 24.dp)
                .constrainAs(setUpLaterButton) {
                    bottom.linkTo(nextButton.bottom)
                    top.linkTo(nextButton.top)
                    start.linkTo(parent.start)
                    end.linkTo(nextButton.start)
                }
                .clickable(onClick = onBackButtonClicked),
            style = MaterialTheme.typography.caption,
            color = Color(0xFFFAF8F8),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The preview passes an empty selection with isEnabled true, so it shows no chips selected, hides
 * the warning and enables Next.
 */
@Preview
@Composable
fun OnboardingInfrastructurePreferencePreview() {
    EvelityThemeLegacy {
        OnboardingInfrastructurePreferenceScreen(
            selectedInfrastructurePreference = emptyList(),
            onSelectionChanged = { },
            onBackButtonClicked = { },
            onNextButtonClicked = { },
            isEnabled = true
        )
    }
}
