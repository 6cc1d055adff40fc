/*
 * Renders a congratulation screen made of a full-height dark column with two parts: a weighted,
 * scrollable card, and a bottom bar holding a single back control. The card shows a
 * congratulation, the arrival sentence, the POI label, step progress, an optional HTML description
 * and one or two action buttons. All text, counts and callbacks come from the caller, and the
 * screen keeps no state of its own apart from the card's scroll offset.
 * TourArrivalMapNavigationControls receives only the leave callback, and a preview composes the
 * whole screen with sample data.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.HtmlTextView
import com.nordenor.evelity.coreui.composable.StepPosition
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.model.userpreferences.isLight

/**
 * The caller's inputs decide which optional parts appear: an empty description hides the HTML
 * block and a false isContentAvailable hides the positive button. The negative button and the
 * leave control are always shown. The opt-in is needed for invisibleToUser.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TourArrivalMapScreen(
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
    onLeaveButtonClick: () -> Unit
) {
    // These are fixed colours rather than theme colours, so the card text and buttons look the
    // same whatever theme is active. Only the HTML description picks a theme-dependent style.
    val offBlack = Color(0xFF151414)
    val offWhite = Color(0xFFFAF8F8)
    val green = Color(0xFF00AB4E)

    // It is read during composition because a CompositionLocal can't be read from inside the later
    // link-click callback, which uses this captured handler.
    val uriHandler = LocalUriHandler.current

    // Bottom arrangement together with the weighted card means the card fills whatever height the
    // navigation bar leaves, and the bar stays at the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF212529)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the card all remaining height. animateContentSize animates its
        // resizing, for example when the description or positive button appears or disappears.
        Card(
            modifier = Modifier
                .weight(1f)
                .animateContentSize(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = offWhite,
            elevation = 8.dp
        ) {
            // Vertical scrolling keeps long descriptions and the buttons reachable inside the
            // card's fixed height. The remembered state keeps the scroll offset across
            // recompositions.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(38.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.navigation_map_arrival_congratulations),
                    color = green,
                    style = MaterialTheme.typography.h5,
                    textAlign = TextAlign.Center
                )
                Text(
                    arrivalSentence,
                    color = offBlack,
                    style = MaterialTheme.typography.h5,
                    textAlign = TextAlign.Center
                )
                Text(
                    poiLabel,
                    modifier = Modifier.padding(bottom = 24.dp, top = 48.dp),
                    color = offBlack,
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Bold
                )
                // With the preview's values this receives currentPosition 1 and totalSteps 3,
                // passed straight through from the caller.
                StepPosition(
                    currentPosition = currentTourPosition,
                    totalSteps = totalTourPois,
                    modifier = Modifier.padding(bottom = 48.dp),
                    color = offBlack
                )

                // An empty description skips the HTML view entirely, including its 24dp bottom
                // padding, so the buttons move up.
                if(description.isNotEmpty()){
                    // A light theme selects the OnBackground subtitle appearance; any other theme
                    // selects the Background one.
                    val textStyle = if (ThemeCache.currentTheme.isLight())
                        R.style.TextAppearance_AppTheme_Subtitle1_OnBackground
                    else
                        R.style.TextAppearance_AppTheme_Subtitle1_Background
                    // The HTML view is hidden from accessibility services
                    HtmlTextView(
                        text = description,
                        modifier = Modifier
                            .semantics { invisibleToUser() }
                            .padding(bottom = 24.dp),
                        textAppearance = textStyle,
                        linkClicked = uriHandler::openUri
                    )

                }


                // When this is false only the negative button is left, so the positive action
                // can't be reached from this screen.
                if(isContentAvailable) {
                    Button(
                        onClick = onPositiveButtonClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = offBlack,
                            contentColor = offWhite,
                        ),
                        contentPadding = PaddingValues(vertical = 16.dp)
                    ) {
                        Text(positiveButtonText)
                    }
                }
                // It shares shape, colours and content padding with the positive button but has no
                // bottom padding, because it is the last item in the card.
                Button(
                    onClick = onNegativeButtonClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = offBlack,
                        contentColor = offWhite,
                    ),
                    contentPadding = PaddingValues(vertical = 16.dp)
                ) {
                    Text(negativeButtonText)
                }
            }
        }
        // It is composed after the weighted card, so it keeps its natural height and is never
        // squeezed by the card.
        TourArrivalMapNavigationControls(onLeaveButtonClick)
    }
}

/**
 * A white bar with rounded top corners whose End arrangement places one back-arrow IconButton at
 * the trailing side. Its content description is a literal string, not a string resource.
 */
@Composable
private fun TourArrivalMapNavigationControls(onLeaveButtonClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background( Color.White, shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        IconButton(
            onClick = onLeaveButtonClick,
            content = {
                Icon(
                    imageVector = Icons.Default.ArrowBackIos,
                    contentDescription = "Back"
                )
            }
        )
    }
}

/**
 * Wraps the screen in the dark legacy theme with sample French strings and no-op callbacks. A
 * non-empty description and a true isContentAvailable make every optional part visible.
 */
@Preview
@Composable
fun TourArrivalScreenPreview() {
    EvelityThemeLegacy(legacy = ThemeLegacy.DEFAULT_DARK) {
        TourArrivalMapScreen(
            arrivalSentence = "Vous √™tes arriv√© √† la tour Eiffel ! \uD83D\uDE0E",
            poiLabel = "La Tour Eiffel",
            totalTourPois = 3,
            currentTourPosition = 1,
            description = "<p>Voici la description du POI</p>",
            isContentAvailable = true,
            positiveButtonText = "Ecouter üéßÔ∏è",
            negativeButtonText = "Ne pas ecouter tout de suite",
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
            onLeaveButtonClick = {}
        )
    }
}
