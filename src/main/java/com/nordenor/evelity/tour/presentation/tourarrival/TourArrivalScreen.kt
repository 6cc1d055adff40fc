/*
 * Draws the arrival screen for one tour stop from parameters alone: a toolbar with a repeat
 * action, a scrolling column with the arrival text, stop label, step progress, an optional HTML
 * description and answer buttons, and navigation controls pinned below. Every user action goes
 * straight to a caller-supplied callback, and nothing here changes state. The only state it
 * remembers is the scroll position. The preview feeds sample values under the dark legacy theme.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.BaseNavigationControls
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.HtmlTextView
import com.nordenor.evelity.coreui.composable.StepPosition
import com.nordenor.evelity.coreui.composable.getCardOutline
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.tour.presentation.composable.TourToolbar

/**
 * isRepeatButtonEnabled has a default but the following onWhereAmIButtonClick does not, so callers
 * that leave out the default must pass the later arguments by name.
 */
@Composable
fun TourArrivalScreen(toolbarTitle: String,
                      arrivalSentence: String,
                      poiLabel: String,
                      totalTourPois: Int,
                      currentTourPosition: Int,
                      description: String,
                      isContentAvailable: Boolean,
                      positiveButtonText: String,
                      negativeButtonText: String,
                      onPositiveButtonClick: () -> Unit,
                      onNegativeButtonClick: () -> Unit,
                      onLeaveButtonClick: () -> Unit,
                      onRepeatButtonClick: () -> Unit,
                      isRepeatButtonEnabled: Boolean = true,
                      onWhereAmIButtonClick: () -> Unit,
                      isWhereAmIButtonEnabled: Boolean = true
                      ) {
    // The handler is read here, in composable scope, so that the plain link callback below can
    // reference it directly.
    val uriHandler = LocalUriHandler.current
    // The paddingValues that Scaffold supplies are applied to the outer Column so the content
    // starts below the toolbar.
    Scaffold(
        topBar = {
            TourToolbar(toolbarTitle,
            isRepeatButtonEnabled,
            onRepeatButtonClick
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // weight(1f) gives this column all the height left over after BaseNavigationControls,
            // which keeps the controls fixed at the bottom. The margins come before
            // verticalScroll, so they wrap the scroll area rather than scroll with it.
            Column(modifier = Modifier.weight(1f).padding(top = dimensionResource(id = R.dimen.all_margin_top), bottom = dimensionResource(id = R.dimen.all_margin_bottom)).padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)).verticalScroll(
                rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.SpaceEvenly) {

                // invisibleToUser removes this text from the accessibility tree, so screen readers
                // skip it; the same applies to the stop label and the description.
                Text(modifier = Modifier.semantics { invisibleToUser() }, text = arrivalSentence, color = MaterialTheme.colors.onBackground, textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
                Text(modifier = Modifier.semantics { invisibleToUser() }, text = poiLabel, color = MaterialTheme.colors.onBackground, textAlign = TextAlign.Center, style = MaterialTheme.typography.h4)
                // The progress indicator is given the raw position and total; the preview shows 8
                // of 15.
                StepPosition(currentPosition = currentTourPosition, totalSteps = totalTourPois, modifier = Modifier.padding(vertical = 36.dp))

                // An empty description skips the HTML view and its 24dp bottom padding, so no gap
                // is left.
                if (description.isNotEmpty()) {
                    // Links inside the HTML open through the platform URI handler.
                    HtmlTextView(text = description, modifier = Modifier.semantics { invisibleToUser() }.padding(bottom = 24.dp), linkClicked = uriHandler::openUri)
                }

                // The positive button appears only when content is available, while the negative
                // button below always shows.
                if (isContentAvailable) {
                    // Zero elevation, a 40dp corner, a 2dp themed outline and surface colours make
                    // this look like an outlined pill.
                    Button(
                        onClick = onPositiveButtonClick,
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        shape = RoundedCornerShape(size = 40.dp),
                        border = BorderStroke(width = 2.dp, color = getCardOutline(MaterialTheme.colors)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface, contentColor = MaterialTheme.colors.onSurface),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        Text(
                            modifier = Modifier.padding(bottom=4.dp),
                            text = positiveButtonText
                        )
                    }
                }
                // The 24dp top padding separates this full-width button from the positive button,
                // or from the description when the positive button is hidden.
                EvelityLegacyButton(modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 4.dp), onClick = onNegativeButtonClick, text = negativeButtonText)
            }
            // The quit button is wired to onLeaveButtonClick and the arrow button to the
            // where-am-I callback; the arrow can be disabled through isWhereAmIButtonEnabled.
            BaseNavigationControls(
                onQuitButtonClick = onLeaveButtonClick,
                onArrowButtonClick = onWhereAmIButtonClick,
                isArrowButtonEnabled = isWhereAmIButtonEnabled,
            )
        }
    }
}

/**
 * showSystemUi draws the device frame and system bars around the preview.
 */
@Preview(showSystemUi = true)
@Composable
fun TourArrivalScreenPreview(){
    // The sample values enable both branches: isContentAvailable is true and the description is
    // non-empty, so the positive button and the HTML view both render.
    EvelityThemeLegacy(ThemeLegacy.DEFAULT_DARK){
        TourArrivalScreen(
            toolbarTitle = "Tour toolbar",
            arrivalSentence = "Arrival sentence",
            poiLabel = "POI label",
            totalTourPois = 15,
            currentTourPosition = 8,
            description = "Description",
            isContentAvailable = true,
            positiveButtonText = "Positive",
            negativeButtonText = "Negative",
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
            onLeaveButtonClick = {},
            onRepeatButtonClick = {},
            isRepeatButtonEnabled = true,
            onWhereAmIButtonClick = {},
            isWhereAmIButtonEnabled = true,
        )
    }
}
