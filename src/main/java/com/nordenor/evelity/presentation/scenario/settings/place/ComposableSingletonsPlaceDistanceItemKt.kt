/*
 * Holds a single preview lambda that renders one PlaceDistanceItem with a long place name, a
 * distance value of 10, an empty click handler and the last argument set to true.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.PlaceDistance

internal object ComposableSingletonsPlaceDistanceItemKt {
    val `lambda-1`: @Composable (() -> Unit) =
        { PlaceDistanceItem(PlaceDistance(Place("Demo Venue with a way longer name","","","",0,"",0, buildPreviewPlaceParameters(),null),10), {},true) }
}
