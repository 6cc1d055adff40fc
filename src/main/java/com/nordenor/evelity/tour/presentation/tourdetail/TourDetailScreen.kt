/*
 * Renders a tour's detail page inside a toolbar scaffold, showing either a centred loader or a
 * scrollable, numbered list of the tour's points of interest followed by an optional start button.
 * The caller owns all state. The screen only reads the tour and the two display flags, and
 * forwards clicks through the callbacks. Each point's index is mapped to a TourDetailItemPosition,
 * so the item can draw itself as first, last, middle or the only entry. Two previews render the
 * screen with a one-point sample tour.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.core.model.Tour

@Composable
fun TourDetailScreen(
    onNavigationClick: () -> Unit,
    toolbarContentDescription: String,
    tour: Tour,
    onStartTourClick: () -> Unit,
    displayLoader: Boolean,
    displayStartButton: Boolean
) {
    BaseToolbarScreen(
        title = tour.name,
        onNavigationClick = onNavigationClick,
        toolbarContentDescription = toolbarContentDescription,
        content = {
            if (displayLoader) {
                // The loader branch takes precedence. While displayLoader is true, neither the
                // list nor the button is shown, even when displayStartButton is true.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Loader()
                }
            } else {
                // The scroll state is remembered only inside the non-loading branch. It leaves
                // composition while the loader shows, so the list starts back at the top when it
                // returns.
                val rememberScrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .padding(horizontal = 24.dp)
                        .verticalScroll(rememberScrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    tour.pois.forEachIndexed { index, poi ->
                        val isExtremity = (tour.pois.size - 1 == index)
                        val isStart = index == 0
                        // The size check must come first, because with a single point index 0 is
                        // both first and last. For example, with three points, index 0 gives
                        // IsFirst, index 1 gives Intermediate and index 2 gives IsLast. With an
                        // empty list the loop runs zero times and only the button can appear.
                        val position = when {
                            tour.pois.size == 1 -> TourDetailItemPosition.Extremity.IsAlone
                            isExtremity -> TourDetailItemPosition.Extremity.IsLast
                            isStart -> TourDetailItemPosition.Extremity.IsFirst
                            else -> TourDetailItemPosition.Intermediate
                        }
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The displayed number is one-based, so index 0 is labelled "1".
                            TourDetailItem(poi.label, position, (index + 1).toString())
                        }
                    }

                    if (displayStartButton) {
                        // The string is resolved here in composable scope because the semantics
                        // lambda below is not composable and cannot call stringResource.
                        val startTourContentDescription =
                            stringResource(R.string.tour_detail_start_tour_content_description)
                        // The button sits inside the scrolling column after the last item, so it
                        // scrolls with the list rather than staying pinned.
                        EvelityLegacyButton(
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(R.dimen.all_margin_horizontal),
                                    vertical = 32.dp
                                )
                                .fillMaxWidth()
                                .semantics {
                                    contentDescription = startTourContentDescription
                                },
                            onClick = onStartTourClick,
                            text = stringResource(R.string.tour_detail_start_tour),
                            true
                        )
                    }
                }
            }
        }
    )
}

/**
 * Shows the screen with a one-point sample tour, with the loader off and the start button visible.
 */
@Composable
fun TourListPreview() {
    EvelityThemeLegacy {

        TourDetailScreen(
            onNavigationClick = {},
            toolbarContentDescription = "toolbar content decription",
            tour = Tour(
                "title of a tour", pois = listOf(dummyPoi), uuid = "uuid"
            ),
            onStartTourClick = {},
            displayLoader = false,
            displayStartButton = true
        )
    }
}

/**
 * Renders the same single-point tour, which exercises the IsAlone position.
 */
@Composable
fun TourListSingleItemPreview() {
    EvelityThemeLegacy {

        TourDetailScreen(
            onNavigationClick = {},
            toolbarContentDescription = "toolbar content decription",
            tour = Tour(
                "title of a tour", pois = listOf(dummyPoi), uuid = "uuid"
            ),
            onStartTourClick = {},
            displayLoader = false,
            displayStartButton = true
        )
    }
}
/**
 * Sample point shared by both previews, with its location built by buildPreviewLocation.
 */
private val dummyPoi = PointOfInterest(
    0,
    "poiLabel",
    buildPreviewLocation(),
    0,
    uuid = "uuid"
)
