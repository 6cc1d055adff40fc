/*
 * A Compose onboarding screen where the user picks guiding preferences in two groups, audio and
 * visual, and then moves back or forward. The screen keeps no selection state of its own: the
 * caller passes in the current selections and receives each tapped option through a callback, then
 * passes the updated lists back in. A ConstraintLayout stacks the title block, the audio subtitle
 * and row, and the visual subtitle and row, each one linked below the one before. Pagination dots
 * and a back and next row follow below that stack.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
 * Audio options for the first row, created once at file level so every recomposition reuses the
 * same instances.
 */
private val soundsList = listOf(
    GuidingPreference.SoundModeMuted(),
    GuidingPreference.LowSpeechRate(),
    GuidingPreference.HighSpeechRate(),
)

/**
 * Visual options for the second row, four in all, also created once at file level.
 */
private val visualList = listOf(
    GuidingPreference.Map(),
    GuidingPreference.StandardOrientation(),
    GuidingPreference.DegreesOrientation(),
    GuidingPreference.TimesOrientation()
)

/**
 * Stateless screen: the selected lists come from the caller, and taps are reported through the
 * callbacks rather than applied here.
 */
@Composable
fun OnboardingGuidingPreferenceScreen(
    selectedSoundsItem: List<GuidingPreference>,
    selectedVisualsItem: List<GuidingPreference>,
    onSoundsSelectionChanged: (GuidingPreference) -> Unit,
    onVisualsSelectionChanged: (GuidingPreference) -> Unit,
    onBackButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit,
) {
    // The padding comes before verticalScroll, so the scrolling area sits inside the margins from
    // the dimension resources.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            )
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        ConstraintLayout(modifier = Modifier) {
            // One reference for each element that the constraints below link together.
            val (content, soundsSubtitle, soundsRow, visualSubtitle, visualsRow) = createRefs()
            // Merging descendants makes accessibility services read the title and body as a single
            // node.
            Column(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .constrainAs(content) {
                        // Linking both start and end to the parent centres the block horizontally,
                        // and the top link pins it to the top of the layout.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // EmphasizedText builds the title from the string resource and is used here in
                // place of a plain stringResource.
                Text(
                    text = EmphasizedText(R.string.onboarding_guiding_preference_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.h5
                )

                Text(
                    text = stringResource(id = R.string.onboarding_guiding_preference_body),
                    modifier = Modifier
                        .padding(vertical = 24.dp)
                        .fillMaxWidth(),
                    color = Color(0xFFBBBBBB),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.caption
                )
            }
            Text(
                text = stringResource(id = R.string.OnBoarding_Preferences_Audio_title),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .constrainAs(soundsSubtitle) {
                        // Each element's top is linked to the bottom of the one before, which
                        // forms a vertical chain: content, audio subtitle, audio row, visual
                        // subtitle, visual row.
                        top.linkTo(content.bottom)
                    },
                color = Color(0xFFFAF8F8),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption
            )

            // The lambda passes the tapped GuidingPreference unchanged to the audio callback, so
            // any add or remove logic lives with the caller.
            RowGuidingPreferenceItem(
                modifier = Modifier.constrainAs(soundsRow) { top.linkTo(soundsSubtitle.bottom) },
                itemList = soundsList,
                selectedItem = selectedSoundsItem,
                onSelectionChanged = {
                    onSoundsSelectionChanged(it)
                }
            )

            Text(
                text = stringResource(id = R.string.OnBoarding_Preferences_Visual_title),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .constrainAs(visualSubtitle) {
                        // This element links to the audio row rather than to the subtitle, so the
                        // visual section always starts after the audio options.
                        top.linkTo(soundsRow.bottom)
                    },
                color = Color(0xFFFAF8F8),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption
            )

            // Same wiring as the audio row, but it uses the visual options and the visual
            // callback.
            RowGuidingPreferenceItem(
                modifier = Modifier.constrainAs(visualsRow) { top.linkTo(visualSubtitle.bottom) },
                itemList = visualList,
                selectedItem = selectedVisualsItem,
                onSelectionChanged = {
                    onVisualsSelectionChanged(it)
                }
            )
        }
        Spacer(modifier = Modifier.weight(1f))

        // Only the total of 3 is passed here, and no current position is given.
        PaginationDot(
            modifier = Modifier
                .padding(top = 12.dp),
            totalPosition = 3
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The padding is applied before clickable, so the touchable area covers only the text
            // and not the 24 dp vertical padding around it.
            Text(
                text = stringResource(id = R.string.all_back),
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .clickable(onClick = onBackButtonClicked),
                color = Color(0xFFFAF8F8),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            // The button's background uses onBackground so that it stands out against the screen's
            // background colour.
            EvelityLegacyButton(
                modifier = Modifier.padding(vertical = 16.dp),
                onClick = onNextButtonClicked,
                text = stringResource(id = R.string.all_next),
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onBackground
                )
            )
        }

    }

}

/**
 * Two preview annotations render the same composable twice, once in the default mode and once in
 * night mode.
 */
@Preview(showBackground = true)
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Night mode"
)
@Composable
fun OnboardingGuidingPreferencePreview() {
    EvelityThemeLegacy {
        // Map is marked as selected in both lists, although only the visual options contain a Map
        // entry. All four callbacks are no-ops, so taps do nothing in the preview.
        OnboardingGuidingPreferenceScreen(
            listOf(
                GuidingPreference.Map()
            ),
            listOf(
                GuidingPreference.Map()
            ),
            {},
            {},
            {},
            {},
        )
    }
}
