/*
 * Draws a tour stop's position label as text centred inside a 40dp circle outlined in the theme's
 * onBackground colour, with the label in the primary colour. The preview supplies a sample label
 * of "2" inside the legacy theme, so the MaterialTheme colours and typography it reads resolve.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun TourDetailItemIntermediate(
    poiPosition: String,
    modifier: Modifier = Modifier,
) {
    // The border comes after the size in the chain, so the 2dp ring follows the 40dp square's
    // bounds clipped to a circle.
    Box(
        modifier = modifier
            .size(40.dp)
            .border(
                border =
                BorderStroke(
                    width = 2.dp,
                    color = MaterialTheme.colors.onBackground,
                ),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligning the text to Center overrides the box's TopStart default for this child. The 4dp
        // bottom padding is part of the centred area, so the glyphs sit about 2dp above the true
        // centre.
        Text(
            text = poiPosition,
            style = MaterialTheme.typography.body1,
            modifier =
            Modifier
                .align(Alignment.Center)
                .padding(bottom = 4.dp),
            color = MaterialTheme.colors.primary,
        )
    }
}

@Preview
@Composable
fun TourDetailItemIntermediatePreview() {
    EvelityThemeLegacy {
        TourDetailItemIntermediate(
            poiPosition = "2"
        )
    }
}
