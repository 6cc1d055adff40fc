/*
 * Shows a toolbar screen titled from a string resource, with a scrolling list of tours below it.
 * Each tour becomes a TourItem followed by a divider. TourListScreen holds no state: the caller
 * supplies the tours, the navigation handler and the click handler. onClick is handed unchanged to
 * every row, so a row click reports the Tour it shows.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.tour.core.model.Tour
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.helper.EvelityPreview
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Tablet preview with tours of one and two points of interest, so the subtitle shows two different
 * step counts.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240", showSystemUi = true, showBackground = true, backgroundColor = 0xfff5f0ec)
@Composable
private fun TourListScreenPreview() {
    TourListScreen(
        onNavigationClick = {},
        toolbarContentDescription = "",
        tours = listOf(
            Tour(
                name = "Tour 1",
                pois = listOf(dummyPoi),
                uuid = "uuid",
            ),
            Tour(
                name = "Tour 2",
                pois = listOf(dummyPoi, dummyPoi),
                uuid = "uuid",
            )
        ),
        onClick = {}
    )
}

/**
 * Preview-only point of interest. Location and site id are passed by position here, unlike the
 * named arguments in TourItem.kt.
 */
private val dummyPoi = PointOfInterest(
    id = 0,
    label = "poiLabel",
    buildPreviewLocation(),
    0,
    uuid = "uuid"
)

/**
 * An empty tours list renders just the toolbar and an empty list, with no placeholder.
 */
@Composable
fun TourListScreen(
    onNavigationClick: () -> Unit,
    toolbarContentDescription: String,
    tours: List<Tour>,
    onClick: (Tour) -> Unit
) {

    BaseToolbarScreen(
        title = stringResource(id = R.string.tour_list_toolbar_title),
        toolbarContentDescription = toolbarContentDescription,
        onNavigationClick = onNavigationClick
    ) {
        // LazyColumn composes only the rows on screen. The top padding offsets the whole list
        // below the toolbar.
        LazyColumn(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.all_margin_top))) {
            // Items are given no key, so they are tracked by position. Two tours with the same
            // uuid, as in the tablet preview, do not conflict.
            items(tours) {
                TourItem(tour = it, onClick = onClick)
                // A divider follows every row, including the last one.
                Divider(color = MaterialTheme.colors.onBackground)
            }
        }
    }
}

/**
 * Preview of two tours, each with one point of interest, using the app's own preview annotation
 * and the legacy theme.
 */
@EvelityPreview
@Composable
fun TourListPreview() {
    EvelityThemeLegacy {
        TourListScreen(
            onNavigationClick = {},
            toolbarContentDescription = "toolbar description",
            tours = listOf(
                Tour(
                    pois = listOf(dummyPoi),
                    uuid = "idTour",
                    name = "tour label"
                ),
                Tour(
                    pois = listOf(dummyPoi),
                    uuid = "idTour2",
                    name = "tour label 2"
                )
            ),
            onClick = {}
        )
    }
}
