/*
 * Shows the setting screen where the user picks one place from a list of places with their
 * distances. The screen has three states, and they are checked in a fixed order: an error screen
 * with a retry action, then a centred loader, then the list itself. Each row reports taps through
 * `onPlaceClicked` and is marked selected when its place equals `place`. Two themed previews show
 * a filled list and the not-connected error.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.ConfigurationError
import com.nordenor.evelity.coreui.composable.ConfigurationErrorScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader
import com.nordenor.evelity.coreui.composable.LoaderMode
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.PlaceDistance

@Composable
fun SelectPlaceSetting(
    placeDistance: List<PlaceDistance>,
    place: Place?,
    onPlaceClicked: (place: Place) -> Unit,
    displayLoader: Boolean,
    error: ConfigurationError?,
    onRetryClicked: () -> Unit,
) {
    // An error always wins: when `error` is set, the error screen is shown even if `displayLoader`
    // is also true.
    if (error != null) {
        ConfigurationErrorScreen(error = error, onRetryClicked = onRetryClicked)
    } else if (displayLoader) {
        // The box fills the available space so that the configuration loader sits in the middle of
        // the screen.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Loader(mode = LoaderMode.CONFIGURATION)
        }
    } else {
        Column(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.all_margin_top)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The place count is passed as the format argument of the description string, so the
            // sample preview passes 4.
            Text(
                text = stringResource(R.string.select_place_main_description, placeDistance.size),
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
            )
            LazyColumn {
                // Rows are built by index in the list's own order, with no keys and no sorting by
                // distance. A row is selected when its place equals `place` under `Place`'s
                // `equals`.
                items(placeDistance.size) { index ->
                    val itemDistance = placeDistance[index]
                    PlaceDistanceItem(
                        itemDistance,
                        remember(onPlaceClicked) { { onPlaceClicked(it) } },
                        itemDistance.place == place
                    )
                }
            }
        }
    }
}

@Composable
fun SelectPlacePreview() {
    EvelityThemeLegacy {
        // The distances 10_000, 0, 150 and 500 appear in that order. The trailing positional `{}`
        // fills `onRetryClicked`.
        SelectPlaceSetting(
            placeDistance = listOf(
                PlaceDistance(
                    Place("Culture","","","",0,"",0, buildPreviewPlaceParameters(),null),
                    10_000
                ),
                PlaceDistance(
                    Place("Supermarket","","","",0,"",0, buildPreviewPlaceParameters(),null),
                    0
                ),
                PlaceDistance(
                    Place("Restaurant","","","",0,"",0, buildPreviewPlaceParameters(),null),
                    150
                ),
                PlaceDistance(
                    Place("Health","","","",0,"",0, buildPreviewPlaceParameters(),null),
                    500
                )
            ),
            place = null,
            onPlaceClicked = {},
            displayLoader = false,
            error = null,
            {}
        )
    }
}

@Composable
fun SelectPlacePreviewError() {
    EvelityThemeLegacy {
        // Because `error` is `NotConnected`, only the first branch runs, so the empty list and the
        // loader flag have no effect.
        SelectPlaceSetting(
            placeDistance = emptyList(),
            place = null,
            onPlaceClicked = {},
            displayLoader = false,
            error = ConfigurationError.NotConnected,
            {}
        )
    }
}
