/*
 * Renders a full-screen help-point search state in a scrollable, padded column. It shows a heading
 * with a loader while isLoading is true, and only the given error text otherwise. The screen keeps
 * no state of its own, so the caller decides which branch shows. Two preview functions wrap it in
 * the legacy theme, one for each branch.
 */
package com.nordenor.evelity.presentation.scenario.helppoint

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
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.text.style.TextAlign
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader

@Composable
fun HelpPointScreen(
    isLoading: Boolean,
    errorText: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                start = dimensionResource(id = R.dimen.all_margin_start),
                end = dimensionResource(id = R.dimen.all_margin_end),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // errorText is not read in this branch, so any value passed with isLoading true is never
        // shown.
        if (isLoading) {
            val text = stringResource(R.string.all_search_in_progress_text)
            // clearAndSetSemantics replaces the Text's own semantics with just a pane title, so
            // accessibility services treat the string as the title of a pane.
            Text(
                text = text,
                modifier = Modifier
                    .clearAndSetSemantics { paneTitle = text },
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5,
            )
            // weight(1f) hands this inner column the height left below the heading, and Center
            // places the loader vertically within it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Loader(modifier = Modifier.fillMaxWidth())
            }
        } else {
            // The error message uses body1 rather than the h5 heading style, and it also exposes
            // itself only as a pane title.
            Text(
                text = errorText,
                modifier = Modifier
                    .clearAndSetSemantics { paneTitle = errorText },
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Shows the loading branch, where the errorText argument is ignored.
 */
@Composable
fun HelpPointScreenLoadingPreview() =
    EvelityThemeLegacy {
        HelpPointScreen(
            isLoading = true,
            errorText = "Searching..."
        )
    }

/**
 * Shows the error branch with a long message, which wraps and is centred by TextAlign.Center.
 */
@Composable
fun HelpPointScreenErrorPreview() =
    EvelityThemeLegacy {
        HelpPointScreen(
            isLoading = false,
            errorText = "An error occurred while searching for the nearest help point. Please try again."
        )
    }
