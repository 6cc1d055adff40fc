/*
 * Shows a centered column with a title, a description and a full-width button, all taken from
 * string resources. The button's click goes straight to the caller's lambda, and nothing here
 * keeps state. A preview renders it with an empty callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * The caller decides what resuming does; this composable only forwards the button click to
 * onResumeAfterDeviation.
 */
@Composable
fun NavigationDeviation(onResumeAfterDeviation: () -> Unit) {
    // The scroll modifier keeps all three items reachable when they are taller than the screen,
    // for example with a large font scale.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clearAndSetSemantics with an empty block removes this text from the accessibility tree,
        // so screen readers skip the title.
        Text(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.all_margin_horizontal), top = dimensionResource(R.dimen.all_margin_top), end = dimensionResource(R.dimen.all_margin_horizontal))
                .clearAndSetSemantics { },
            text = stringResource(R.string.navigation_deviation_state_title),
            style = MaterialTheme.typography.h4,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onBackground,
        )

        // The description is also hidden from accessibility, and its fixed 44.dp top gap does not
        // scale with the dimension resources.
        Text(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.all_margin_horizontal), top = 44.dp, end = dimensionResource(R.dimen.all_margin_horizontal))
                .clearAndSetSemantics { },
            text = stringResource(R.string.navigation_deviation_state_description),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onBackground,
        )

        // Padding comes before fillMaxWidth, so the button spans the screen width minus the two
        // horizontal margins, with a 60.dp gap above it.
        EvelityLegacyButton(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.all_margin_horizontal), top = 60.dp, end = dimensionResource(R.dimen.all_margin_horizontal), bottom = dimensionResource(R.dimen.all_margin_bottom))
                .fillMaxWidth(),
            onClick = onResumeAfterDeviation,
            text = stringResource(R.string.navigation_button_resume),
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun NavigationDeviationPreview() {
    EvelityThemeLegacy {
        // The empty trailing lambda makes the preview button do nothing.
        NavigationDeviation {}
    }
}
