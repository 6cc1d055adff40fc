package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Marker of the first, last or lone stop of a tour: the same 40.dp circle as the intermediate
 * marker, filled, with its order in the larger h5 style.
 */
@Composable
fun TourDetailItemExtremity(
    labelOrder: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(40.dp)
            .background(
                color = MaterialTheme.colors.onBackground,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = labelOrder,
            style = MaterialTheme.typography.h5,
            modifier =
            Modifier
                .align(Alignment.Center)
                .padding(bottom = 4.dp),
            color = MaterialTheme.colors.background,
        )
    }
}
