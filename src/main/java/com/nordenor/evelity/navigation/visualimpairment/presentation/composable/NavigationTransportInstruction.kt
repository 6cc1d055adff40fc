/*
 * Renders a scrollable screen for one transport leg of a navigation instruction, with a divider
 * between two halves. The upper half shows the transport icon and the current station. The lower
 * half shows the number of stops and, when there is one, a play/stop button for the
 * arrival-platform description. All text comes from the
 * MovingNavigationInstructionViewDataWrapper, and speech is handed to the two callbacks, so the
 * only state kept here is which icon to show. A change of isArrivalPlatformDescriptionSaid resets
 * that state.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme

/**
 * After a tap, the icon changes back only when the user taps again or when the caller passes a
 * different isArrivalPlatformDescriptionSaid.
 */
@Composable
fun NavigationTransportInstruction(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
    sayArrivalPlatformDescription: (text: String) -> Unit,
    stopArrivalPlatformDescription: () -> Unit,
    isArrivalPlatformDescriptionSaid: Boolean
) {
    val mediaButtonContentDescription =
        stringResource(R.string.navigation_transport_instruction_arrival_description_content_description_play)
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Each inner column has weight(1f), so the two ask for equal shares of the outer column's
        // height. The empty clearAndSetSemantics removes the icon and the station text from the
        // accessibility tree.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) lets the icon take the height the station text leaves in this column. Its
            // null contentDescription adds nothing, since the column's semantics are cleared
            // anyway.
            Image(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = dimensionResource(R.dimen.all_margin_horizontal),
                        top = dimensionResource(R.dimen.all_margin_top),
                        end = dimensionResource(R.dimen.all_margin_horizontal)
                    ),
                painter = painterResource(viewDataWrapper.iconRes),
                contentDescription = null,
            )

            // The wrapper resolves the station text from the current Context. A null result leaves
            // out the Text and its 24dp/32dp padding completely.
            viewDataWrapper.getCurrentStationForTransport(LocalContext.current)?.let { currentStationForTransport ->
                Text(
                    text = currentStationForTransport,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_horizontal),
                            top = 24.dp,
                            end = dimensionResource(R.dimen.all_margin_horizontal),
                            bottom = 32.dp
                        ),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
            }
        }
        Divider(
            color = MaterialTheme.colors.onBackground
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The stop count is also resolved per Context and left out when null. Its semantics
            // are cleared, so screen readers skip it.
            viewDataWrapper.getNumberOfStopForTransport(LocalContext.current)?.let { numberOfStopForTransport ->
                Text(
                    text = numberOfStopForTransport,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_horizontal),
                            top = 32.dp,
                            end = dimensionResource(R.dimen.all_margin_horizontal)
                        )
                        .clearAndSetSemantics { },
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center
                )
            }

            // The button and its label exist only when the wrapper has a
            // platformArrivalDescription. Without one, the lower column holds only the stop count.
            viewDataWrapper.platformArrivalDescription?.let { platformArrivalDescription ->
                var isMediaPlaying by remember(isArrivalPlatformDescriptionSaid) { mutableStateOf(!isArrivalPlatformDescriptionSaid) }
                // While isMediaPlaying is true the stop icon is shown, and a tap calls
                // stopArrivalPlatformDescription.
                val mediaIcon = if (isMediaPlaying) R.drawable.ic_media_stop else R.drawable.ic_media_play

                // The callback is picked from the state before the tap, and only then is the state
                // flipped. For example, with true, stopArrivalPlatformDescription runs, the state
                // becomes false and the play icon appears. With false, the description text is
                // passed to sayArrivalPlatformDescription.
                IconButton(onClick = {
                    if (isMediaPlaying) stopArrivalPlatformDescription()
                    else sayArrivalPlatformDescription(platformArrivalDescription)
                    isMediaPlaying = !isMediaPlaying
                }) {
                    Image(
                        painter = painterResource(mediaIcon),
                        contentDescription = mediaButtonContentDescription
                    )
                }

                // The label's semantics are cleared, so screen readers announce only the button's
                // content description.
                Text(
                    text = stringResource(id = R.string.navigation_transport_instruction_arrival_description_label),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_horizontal),
                            end = dimensionResource(R.dimen.all_margin_horizontal),
                            bottom = 42.dp
                        )
                        .clearAndSetSemantics { },
                    style = MaterialTheme.typography.subtitle1,
                    color = MaterialTheme.colors.secondary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The theme wraps no content, so this preview draws nothing from NavigationTransportInstruction.
 */
@Preview(name = "Navigation Transport Instruction without description", showBackground = true)
@Composable
fun NavigationTransportInstructionPreview() {
    EvelityTheme {
    }
}

/**
 * Like the preview above, this one calls no composable inside the theme, so the "with description"
 * case is not drawn.
 */
@Preview(name = "Navigation Transport Instruction with description", showBackground = true)
@Composable
fun NavigationTransportInstructionWithDescriptionPreview() {
    EvelityTheme {
    }
}
