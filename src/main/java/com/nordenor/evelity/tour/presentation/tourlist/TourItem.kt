/*
 * Renders one tour as a full-width list row with the tour name, a subtitle and a trailing "next"
 * icon. TourItem checks once whether the tour has any points of interest. That one flag picks both
 * the subtitle text and whether the row is clickable or dimmed. A click passes the same Tour back
 * through onClick. The private previews and dummyPoi exist only to show the row with and without
 * points of interest.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.tour.core.model.Tour
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Tablet-sized preview of the normal state, with one point of interest, so the row is clickable
 * and shows a step count.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240")
@Composable
private fun TourItemPreview() {
    TourItem(
        tour = Tour(name = "Les louvre de Pablo Picasso", pois = listOf(dummyPoi), uuid = "uuid"), {})
}

/**
 * Tablet-sized preview of a tour with no points of interest, showing the "not available" subtitle
 * and the dimmed row.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240")
@Composable
private fun TourItemWithoutPoisPreview() {
    TourItem(
        tour = Tour(name = "Les louvre de Pablo Picasso", pois = listOf(), uuid = "uuid"), {})
}

/**
 * Preview-only point of interest, private to this file. Its values only need to make the list
 * non-empty.
 */
private val dummyPoi = PointOfInterest(
    id = 0,
    label = "poiLabel",
    location = buildPreviewLocation(),
    siteId = 0,
    uuid = "uuid"
)

/**
 * Stateless row with no state of its own, so it recomposes only when tour or onClick change.
 * onClick receives the tour this row was built from.
 */
@Composable
fun TourItem(tour: Tour, onClick: (Tour) -> Unit) {
    // This one flag drives both the subtitle choice and the clickable-or-dimmed choice below, so
    // the two always agree.
    val empty = tour.pois.isEmpty()
    // The count is passed twice: first to choose the plural form, then as the format argument. For
    // example, 3 points of interest pick the form for 3 and fill in "3".
    val tourSubtitleText = if (empty)
        stringResource(R.string.tour_not_available)
    else
        LocalContext.current.resources.getQuantityString(R.plurals.tour_list_number_of_step_label, tour.pois.size, tour.pois.size)

    // Modifier order matters here. The padding comes before clickable, so the touch area and
    // ripple cover only the content inside the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                vertical = 8.dp
            )
            .semantics(mergeDescendants = true) {}
            .let {
                // A tour without points of interest is shown dimmed and cannot be opened
                if (empty)
                    it.alpha(DISABLED_ALPHA)
                else
                    it.clickable { onClick(tour) }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the icon does not use, which pins the
        // icon to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = tour.name,
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            Text(
                text = tourSubtitleText,
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.subtitle2
            )
        }

        Icon(
            painter = painterResource(id = R.drawable.ic_next),
            contentDescription = "",
            tint = MaterialTheme.colors.primary
        )
    }
}

/**
 * Phone-sized preview wrapped in the legacy theme, so colors and typography come from that theme.
 */
@Preview
@Composable
fun TourItemLegacyPreview() {
    EvelityThemeLegacy {
        TourItem(
            tour = Tour(
                name = "Louvre Museum",
                uuid = "Paris",
                pois = listOf(dummyPoi)
            ),
            onClick = {}
        )
    }
}

@Preview
@Composable
fun EmptyTourPreview() {
    EvelityThemeLegacy {
        TourItem(
            tour = Tour(
                name = "Louvre Museum",
                uuid = "Paris",
                pois = listOf()
            ),
            onClick = {}
        )
    }
}

/**
 * Alpha applied to the whole row when a tour has no points of interest.
 */
private const val DISABLED_ALPHA = 0.38F
