package com.nordenor.evelity.tour.presentation.tourlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.helper.EvelityPreview
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.core.model.Mood
import com.nordenor.evelity.tour.core.model.Tour

/**
 * Shared by both preview tours so each one has a single point of interest.
 */
private val dummyPoi = PointOfInterest(
    id = 0,
    label = "poiLabel",
    buildPreviewLocation(),
    0,
    uuid = "uuid"
)

/**
 * Stateless: the caller supplies the tours and handles navigation and item clicks, so this can be
 * previewed without a ViewModel.
 */
@Composable
fun TourListScreen(
    onNavigationClick: () -> Unit,
    toolbarContentDescription: String,
    tours: List<Tour>,
    onClick: (Tour) -> Unit
) {

    BaseToolbarScreen(
        toolbarTitle = stringResource(id = R.string.tour_list_toolbar_title),
        navigationButtonContentDescription = toolbarContentDescription,
        onNavigationButtonClick = onNavigationClick
    ) {
        LazyColumn(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.all_margin_top))) {
            // Rows follow the order of tours; an empty list renders no rows.
            items(tours) {
                TourItem(tour = it, onClick = onClick)
                // Drawn after every row, including the last one.
                Divider(color = MaterialTheme.colors.onBackground)
            }
        }
    }
}

@EvelityPreview
@Composable
fun TourListPreview() {
    EvelityThemeLegacy {
        // The two tours differ in mood count and duration, and only the second passes
        // poiPictureUrls, so both cases appear in the preview.
        TourListScreen(
            onNavigationClick = {},
            toolbarContentDescription = "toolbar description",
            tours = listOf(
                Tour(
                    pointsOfInterest = listOf(dummyPoi),
                    id = "idTour",
                    label = "tour label",
                    moods = listOf(Mood.ROCK),
                    duration = 35
                ),
                Tour(
                    pointsOfInterest = listOf(dummyPoi),
                    id = "idTour2",
                    label = "tour label 2",
                    moods = listOf(Mood.ROCK, Mood.TRAVEL),
                    duration = 120,
                    poiPictureUrls = listOf(null, null, null)
                )
            ),
            onClick = {}
        )
    }
}
