/*
 * Shows a screen for choosing one place from a list of nearby places. Depending on the flags
 * passed in, it shows a loading spinner, an error view with a retry action, or a titled list. The
 * caller owns all of the state. The composable only reads the list, the loading flag and the
 * error, and it reports back through onPlaceSelected with the chosen item's placeUuid or through
 * onRetryClicked. Two previews render the list state and the error state with sample data.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.ConfigurationError
import com.nordenor.evelity.coreui.composable.ConfigurationErrorScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader
import com.nordenor.evelity.coreui.extensions.toEveLityCEResource

/**
 * authToken is not used here directly; it is passed unchanged to every list row.
 */
@Composable
fun SelectClosestPlaceScreen(
    closestPlaces: List<ClosestPlaceItem>,
    onPlaceSelected: (String) -> Unit,
    isLoading: Boolean,
    error: ConfigurationError?,
    authToken: String,
    onRetryClicked: () -> Unit,
) {
    // This one modifier is shared by the loader Box and the list Column, so both get the same dark
    // background and the same dimension-resource margins. The error screen is called without it
    // and lays itself out on its own terms.
    val modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFF2C2C2C))
        .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
        .padding(
            top = dimensionResource(id = R.dimen.all_margin_top),
            bottom = dimensionResource(
                id = R.dimen.all_margin_bottom
            )
        )

    // The branches are checked in order, so isLoading wins over error. A non-null error stays
    // hidden until loading is false, and the list only appears when both checks fail.
    when {
        isLoading -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                Loader()
            }
        }
        error != null -> ConfigurationErrorScreen(error, onRetryClicked)
        else -> Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(bottom = 32.dp),
                text = stringResource(id = R.string.select_closest_place_title),
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.onBackground
            )
            LazyColumn {
                // Rows are built by index, so an empty list shows only the title. The first row
                // gets no horizontal padding and every later row gets 16.dp on each side. For
                // example, index 0 gives 0.dp and index 2 gives 16.dp.
                items(closestPlaces.size) { index ->
                    ClosestPlaceComposable(
                        modifier = Modifier.padding(
                            horizontal = if (index == 0) 0.dp else 16.dp,
                            vertical = 0.dp
                        ),
                        closestPlace = closestPlaces[index],
                        authToken = authToken,
                        onPlaceSelected = { onPlaceSelected(closestPlaces[index].placeUuid) }
                    )
                    // A spacer follows every row, including the last one, so the list ends with a
                    // 16.dp gap.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Previews the list state: three sample items, with loading off, no error and an empty authToken.
 */
@Preview(name = "SelectClosestPlaceScreen")
@Composable
fun SelectClosestPlaceScreenPreview() {
    EvelityThemeLegacy {
        SelectClosestPlaceScreen(
            closestPlaces = listOf(
                ClosestPlaceItem(
                    placeUuid = "1",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 1",
                    closestSiteName = "Address 1"
                ),
                ClosestPlaceItem(
                    placeUuid = "2",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 2",
                    closestSiteName = "Address 2"
                ),
                ClosestPlaceItem(
                    placeUuid = "3",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 3",
                    closestSiteName = "Address 3"
                )
            ),
            onPlaceSelected = {},
            isLoading = false,
            authToken = "",
            error = null,
            onRetryClicked = {},
        )
    }
}

/**
 * Passes the same three items as the list preview, but because isLoading is false and error is
 * non-null, the error branch is taken and the items are never shown.
 */
@Preview(name = "SelectClosestPlaceScreen")
@Composable
fun SelectClosestPlaceScreenPreviewError() {
    EvelityThemeLegacy {
        SelectClosestPlaceScreen(
            closestPlaces = listOf(
                ClosestPlaceItem(
                    placeUuid = "1",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 1",
                    closestSiteName = "Address 1"
                ),
                ClosestPlaceItem(
                    placeUuid = "2",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 2",
                    closestSiteName = "Address 2"
                ),
                ClosestPlaceItem(
                    placeUuid = "3",
                    imageUrl = "IMAGE_URL".toEveLityCEResource(),
                    placeName = "Place 3",
                    closestSiteName = "Address 3"
                )
            ),
            onPlaceSelected = {},
            isLoading = false,
            authToken = "",
            error = ConfigurationError(
                message = R.string.theme_fetch_failed,
                cta = R.string.retry_choice
            ),
            onRetryClicked = {},
        )
    }
}
