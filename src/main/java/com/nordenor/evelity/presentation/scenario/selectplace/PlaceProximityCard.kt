/*
 * Shows a rounded card that states how near the closest place is, using the isClose flag both to
 * pick the message and to invert the card's colors. Only the far case formats the distance into
 * its text and draws a thin border; a preview renders both states stacked.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun PlaceProximityCard(
    closestPlace: ClosestPlaceItem
) {
    // When isClose is true the distance is ignored, so ClosestPlaceItem(isClose = true, distance =
    // 0) shows only the proximity string.
    val text = if (closestPlace.isClose) {
        stringResource(id = R.string.all_proximity)
    } else {
        // distance fills the resource's format argument, e.g. 3 in the preview.
        stringResource(id = R.string.settings_places_kilometers, closestPlace.distance)
    }

    // Start padding is 0dp while the other sides are 16dp, so the card sits flush on its leading
    // edge.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp,
                end = 16.dp,
                start = 0.dp,
                bottom = 16.dp
            ),
        shape = RoundedCornerShape(32.dp),
        backgroundColor = if (closestPlace.isClose) {
            // The near case uses background fill with onBackground content; the far case swaps the
            // two.
            MaterialTheme.colors.background
        } else {
            MaterialTheme.colors.onBackground
        },
        contentColor = if (closestPlace.isClose) {
            MaterialTheme.colors.onBackground
        } else {
            MaterialTheme.colors.background
        },
        border = if (closestPlace.isClose) {
            null
        } else {
            // The border uses the background color, outlining the inverted far card.
            BorderStroke(
                width = 1.dp,
                color = MaterialTheme.colors.background
            )
        },
        elevation = 0.dp,
    ) {
        // The two padding modifiers add up to 8dp horizontally, 6dp on top and 10dp at the bottom.
        Text(
            modifier = Modifier
                .padding(
                    horizontal = 8.dp,
                    vertical = 6.dp
                )
                .padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 0.dp,
                    bottom = 4.dp
                ),
            text = text,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
fun SelectPlaceButtonPreview() {
    // The theme wrapper supplies the MaterialTheme colors the card reads.
    EvelityThemeLegacy {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            PlaceProximityCard(
                closestPlace = ClosestPlaceItem(
                    isClose = true,
                    distance = 0
                )
            )
            // The second card shows the far state with its distance text.
            PlaceProximityCard(
                closestPlace = ClosestPlaceItem(
                    isClose = false,
                    distance = 3
                )
            )
        }
    }
}
