/*
 * Shows a screen where the user picks a point of interest from a scrolling list under a heading.
 * The caller supplies the heading, its accessibility label, the POIs and a selection callback.
 * Each row is rendered one of two ways, depending on whether the POI and its children are closed.
 * Only rows drawn as SelectItem pass the chosen POI back to the caller. A preview renders the
 * screen with sample data.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as coreUiR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.presentation.composable.SelectItem

@Composable
fun SelectPoiScreen(
    departureArrivalText: String,
    departureArrivalTextContentDescription: String,
    pois: List<PointOfInterest>,
    onPoiSelected: (PointOfInterest) -> Unit,
) {
    // Fills the whole screen and stacks the heading and the list from the top-left corner.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The start, top and end padding come from shared core UI dimensions, while the bottom gap
        // is a fixed 24dp that separates the heading from the list.
        Text(
            text = departureArrivalText,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = coreUiR.dimen.all_margin_start),
                    top = dimensionResource(id = coreUiR.dimen.all_margin_top),
                    end = dimensionResource(id = coreUiR.dimen.all_margin_end),
                    bottom = 24.dp
                )
                .semantics {
                    // Accessibility services read this caller-supplied description instead of the
                    // visible heading text.
                    this.contentDescription = departureArrivalTextContentDescription
                },
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        // The list composes only the rows on screen, so a long POI list does not build every item
        // up front.
        LazyColumn {
            items(pois) { poi ->
                // A POI is shown as closed only when it and all of its children are closed
                val isClosed = poi.isClosed && poi.poiChild.all { it.isClosed }

                // Since `all` returns true for an empty list, a closed POI with no children counts
                // as closed. A closed POI with children [open, closed] stays selectable.
                if (isClosed) {
                    // This call takes no click callback, so onPoiSelected is never reached from
                    // this branch.
                    ClosedPoiSelectItem(poiLabel = poi.label)
                } else {
                    // A click hands the whole PointOfInterest, children included, to the caller.
                    SelectItem(
                        text = poi.label,
                        icon = R.drawable.ic_destinations,
                        onItemClicked = {
                            onPoiSelected(poi)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Previews three POIs on the same site with no children, and none of them sets isClosed.
 */
@Preview
@Composable
fun SelectPoiScreenPreview() {
    // Wraps the preview in the app's legacy theme, so MaterialTheme colours and typography resolve
    // as they do in the app.
    EvelityThemeLegacy {
        SelectPoiScreen(
            departureArrivalText = "Départ : Brest",
            departureArrivalTextContentDescription = "",
            pois = listOf(
                PointOfInterest(
                    id = 1,
                    label = "Destination 1",
                    location = buildPreviewLocation(),
                    siteId = 1,
                    uuid = "1",
                    poiChild = emptyList()
                ),
                PointOfInterest(
                    id = 2,
                    label = "Destination 2",
                    location = buildPreviewLocation(),
                    siteId = 1,
                    uuid = "2",
                    poiChild = emptyList()
                ),
                PointOfInterest(
                    id = 3,
                    label = "Destination 3",
                    location = buildPreviewLocation(),
                    siteId = 1,
                    uuid = "3",
                    poiChild = emptyList()
                )
            ),
            onPoiSelected = {}
        )
    }
}
