/*
 * Renders a scrollable, centred screen that shows one of three states: a loading message with a
 * loader, an error message, or a location result made of site, floor and content texts. A `when`
 * picks the state, with loading taking priority over error. A refresh button below that content is
 * controlled only by `showRefreshButton`, so it can appear with any of the three states, and it
 * forwards clicks to the caller's callback. The function holds no state of its own, and the three
 * previews at the end render the result, error and loading cases under a French locale.
 */
package com.nordenor.evelity.presentation.scenario.whereamihome

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader
import com.nordenor.evelity.coreui.composable.cardOutline

/**
 * Every flag and string comes from the caller. If `isLoading` and `isError` are both true, only
 * the loading state is drawn.
 */
@Composable
fun WhereAmIHomeScreen(
    isLoading: Boolean,
    isError: Boolean,
    showRefreshButton: Boolean,
    whereAmIContent: String,
    whereAmIFloorLabel: String,
    whereAmISiteLabel: String,
    errorText: String,
    onRefreshButtonClick: () -> Unit,
) {
    // The scroll modifier comes before `padding`, so the margins sit inside the scrollable area
    // and scroll with the content.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = dimensionResource(R.dimen.all_margin_start),
                end = dimensionResource(R.dimen.all_margin_end),
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branch order sets precedence. The `else` branch draws the three location texts whenever
        // neither flag is set, even if they are empty strings.
        when {
            isLoading -> {
                // The string is read once so that the displayed text and the pane title always
                // match.
                val text = stringResource(R.string.all_search_in_progress_text)
                Text(
                    text = text,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                    modifier = Modifier.clearAndSetSemantics {
                        paneTitle = text
                    },
                )

                // This nested `Column` takes `weight(1f)` from the outer `Column`'s scope and
                // centres the loader vertically inside its area.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Loader(Modifier.fillMaxWidth())
                }
            }

            // Only `errorText` is shown here. The location strings are ignored while `isError`
            // wins.
            isError -> Text(
                text = errorText,
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.clearAndSetSemantics {
                    paneTitle = errorText
                }
            )

            else -> {
                Text(
                    text = whereAmISiteLabel,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                    modifier = Modifier.clearAndSetSemantics {
                        // The site text carries a combined pane title for the whole result. With
                        // the preview values it reads "Siège principal de l'entreprise Exemple.
                        // Etage +1. Bureau de Paul". The floor and content `Text`s below keep
                        // their own default semantics.
                        paneTitle = "$whereAmISiteLabel. $whereAmIFloorLabel. $whereAmIContent"
                    }
                )
                Text(
                    text = whereAmIFloorLabel,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                // The primary colour and the 32 dp top gap set the content text apart from the two
                // labels above it.
                Text(
                    text = whereAmIContent,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(top = 32.dp)
                )
            }
        }
        // This sits outside the `when`, so the button can show during loading or error as well as
        // with a result, depending only on the flag.
        if (showRefreshButton) {
            OutlinedButton(
                onClick = onRefreshButtonClick,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                    .padding(top = 32.dp),
                shape = RoundedCornerShape(48.dp),
                border = BorderStroke(1.dp, MaterialTheme.colors.cardOutline),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.onSurface
                ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
            ) { Text(stringResource(id = R.string.scenario_refresh_wai_text)) }
        }
    }
}

/**
 * Result-state preview: both flags are false, so the site, floor and content texts are drawn with
 * the refresh button below.
 */
@Preview(locale = "fr_FR")
@Composable
fun WhereAmIHomeScreenPreview() {
    EvelityThemeLegacy {
        WhereAmIHomeScreen(
            whereAmIContent = "Bureau de Paul",
            whereAmIFloorLabel = "Etage +1",
            whereAmISiteLabel = "Siège principal de l'entreprise Exemple",
            showRefreshButton = true,
            isLoading = false,
            errorText = "Error",
            isError = false,
            onRefreshButtonClick = {}
        )
    }
}

/**
 * Error-state preview: `isError` is true and `isLoading` is false, so only "Error" and the refresh
 * button are drawn and the other labels go unused.
 */
@Preview(locale = "fr_FR", name = "Error Preview")
@Composable
fun WhereAmIHomeScreenErrorPreview() {
    EvelityThemeLegacy {
        WhereAmIHomeScreen(
            whereAmIContent = "Error, erreur, er",
            whereAmIFloorLabel = "xyz",
            whereAmISiteLabel = "ABC",
            showRefreshButton = true,
            isLoading = false,
            errorText = "Error",
            isError = true,
            onRefreshButtonClick = {}
        )
    }
}

/**
 * Loading-state preview: `isLoading` is true and `showRefreshButton` is false, so only the
 * progress text and the loader appear.
 */
@Preview(locale = "fr_FR", name = "Loading Preview")
@Composable
fun WhereAmIHomeScreenLoadingPreview() {
    EvelityThemeLegacy {
        WhereAmIHomeScreen(
            whereAmIContent = "Error, erreur, er",
            whereAmIFloorLabel = "xyz",
            whereAmISiteLabel = "ABC",
            showRefreshButton = false,
            isLoading = true,
            errorText = "Une erreur est survenue. Veuillez réessayer",
            isError = false,
            onRefreshButtonClick = {}
        )
    }
}
