/*
 * Lays out two equal-width columns side by side, each with a caption above a full-width button
 * that shows a value passed in by the caller, and sends each button's click to the matching
 * callback.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * Holds no state of its own. The button labels change only when the caller recomposes it with new
 * strings, and a click does nothing beyond invoking the supplied lambda, so any editing flow
 * belongs to the caller.
 */
@Composable
fun CustomGuidingEditView(
    onLeftButtonClick: () -> Unit,
    onRightButtonClick: () -> Unit,
    leftCustomValue: String,
    rightCustomValue: String
) {
    // The row keeps the semantics of its children, so screen readers announce the two captions
    // and expose the buttons' labels and click actions.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
        // Semantics of the children are kept
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both columns take weight 1f, so the row's width is split evenly between them. Their
        // inner paddings of 12dp each add up to a 24dp gap, which matches the 24dp outer margins.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(start = 24.dp, end = 12.dp)
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The caption comes from a string resource, not a parameter, so it stays fixed while
            // the button label below it varies.
            Text(
                text = stringResource(id = R.string.settings_preferences_instruction_mode_custom_description_left),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onBackground,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )
            // The button fills its column's width, so both buttons end up the same width whatever
            // their labels.
            EvelityLegacyButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = leftCustomValue,
                onClick = onLeftButtonClick,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
            )
        }

        // Mirrors the left column with the start and end paddings swapped.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(start = 12.dp, end = 24.dp)
                .fillMaxWidth()
                .weight(1f)
        ) {
            Text(
                text = stringResource(id = R.string.settings_preferences_instruction_mode_custom_description_right),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onBackground,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )
            // Uses the same content padding as the left button so the two buttons match.
            EvelityLegacyButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = rightCustomValue,
                onClick = onRightButtonClick,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
            )
        }
    }
}

/**
 * Renders the view inside EvelityThemeLegacy with click handlers that do nothing and fixed sample
 * labels.
 */
@Preview
@Composable
fun CustomGuidingEditViewPreview() {
    EvelityThemeLegacy {
        CustomGuidingEditView(
            onLeftButtonClick = { },
            onRightButtonClick = { },
            leftCustomValue = "left element",
            rightCustomValue = "right element"
        )
    }
}
