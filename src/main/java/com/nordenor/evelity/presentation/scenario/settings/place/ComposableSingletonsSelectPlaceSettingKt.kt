/*
 * Holds two preview lambdas for SelectPlaceSetting: one with a filled list and a selected place,
 * the other with an empty list, no place and a server configuration error, both with the loader
 * hidden.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.composable.ConfigurationError
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.PlaceDistance

internal object ComposableSingletonsSelectPlaceSettingKt {
    /**
     * The second entry passes null as its distance, so this preview shows an item without a
     * distance value next to one with 10.
     */
    val `lambda-1`: @Composable (() -> Unit) =
        {
            SelectPlaceSetting(
                placeDistance = listOf(
                    PlaceDistance(Place("Demo Venue","","","",0,"",0, buildPreviewPlaceParameters(),null),10),
                    PlaceDistance(Place("Demo Venue","","","",0,"",0, buildPreviewPlaceParameters(),null),null)
                ),
                place = Place("Demo Venue","","","",0,"",0, buildPreviewPlaceParameters(),null),
                onPlaceClicked = {},
                displayLoader = false,
                error = null,
                onRetryClicked = {}
            )
        }

    /**
     * Covers the error case: an empty list, a null place and ConfigurationError.SERVER, with a
     * retry handler that does nothing.
     */
    val `lambda-2`: @Composable (() -> Unit) =
        {
            SelectPlaceSetting(
                placeDistance = listOf(),
                place = null,
                onPlaceClicked = {},
                displayLoader = false,
                onRetryClicked = {},
                error = ConfigurationError.SERVER
            )
        }
}
