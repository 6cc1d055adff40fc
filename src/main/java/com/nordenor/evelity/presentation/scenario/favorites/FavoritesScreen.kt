/*
 * Renders a favorites list for picking a point of interest, either as a departure point or as a
 * destination, depending on a flag. The screen builds a heading from the favorites count, adds a
 * divider and a hint when the list is empty, then lays out one row per favorite in a lazy column.
 * Closed rows get no click handlers. Other rows send the point to the click callback and the whole
 * favorite to the long-click callback. Two previews show the filled and the empty states.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.pluralResource
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.Site

/**
 * The caller owns the list and both callbacks, and the screen keeps no state of its own, so each
 * recomposition redraws from whatever list is passed in.
 */
@Composable
fun FavoritesScreen(
    favorites: List<Favorite>,
    isDeparturePoiSelection: Boolean,
    onItemClick: (poi: PointOfInterest) -> Unit,
    onItemLongClick: (favorite: Favorite) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(
            top = dimensionResource(R.dimen.all_margin_top),
            bottom = dimensionResource(R.dimen.all_margin_bottom),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading uses one of four resources: a plural keyed by count when there are
        // favorites, or a plain string when there are none, each in a departure or destination
        // variant. For example, two favorites with the flag false use the destinations plural with
        // quantity 2, and the count is also passed as the format argument.
        val tvSubtitle = when {
            favorites.isNotEmpty() -> pluralResource(
                if (isDeparturePoiSelection) R.plurals.favorites_your_favorites_departure_points
                else R.plurals.favorites_your_favorites_destinations,
                favorites.count(), favorites.count()
            )

            else -> stringResource(
                if (isDeparturePoiSelection) R.string.favorites_no_favorites_departure_points
                else R.string.favorites_no_favorites_destinations,
            )
        }
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.all_margin_horizontal)
            ),
            text = tvSubtitle,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )
        // The divider and hint appear only for an empty list; the lazy column below still runs but
        // emits no items.
        if (favorites.isEmpty()) {
            Divider(
                modifier = Modifier.padding(top = 32.dp),
                color = MaterialTheme.colors.onBackground
            )
            Text(
                modifier = Modifier.padding(
                    top = 16.dp,
                    start = dimensionResource(R.dimen.all_margin_horizontal),
                    end = dimensionResource(R.dimen.all_margin_horizontal),
                    bottom = 8.dp
                ), text = stringResource(R.string.favorites_add_favorite_tips),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
        }
        LazyColumn {
            items(favorites) { favorite ->
                // A favorite is shown as closed only when its POI and all of its children are closed
                val isClosed =
                    favorite.poi.isClosed && favorite.poi.poiChild.all { child -> child.isClosed }
                // Because all on an empty child list returns true, a closed point with no children
                // counts as closed. Such rows get no callbacks, so they cannot be picked or
                // long-pressed.
                if (isClosed) {
                    ClosedFavoriteItem(
                        subtitle = favorite.site.label,
                        title = favorite.poi.label,
                    )
                } else {
                    // The click passes only the point of interest, while the long click passes the
                    // whole Favorite, including its id and site.
                    FavoriteItem(
                        subtitle = favorite.site.label,
                        title = favorite.poi.label,
                        onClick = { onItemClick(favorite.poi) },
                        onLongClick = { onItemLongClick(favorite) }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun FavoritesScreenListPreview() {
    // The site label is empty, so each preview row shows a blank subtitle above its title.
    val testSite = Site(
        id = 0,
        uuid = "Demo Site",
        label = "",
        description = null,
        parameters = buildPreviewSiteParameters()
    )
    EvelityThemeLegacy {
        FavoritesScreen(
            listOf(
                Favorite(
                    id = 1,
                    poi = PointOfInterest(
                        id = 1,
                        siteId = 1,
                        uuid = "Nord",
                        label = "Bureau Nord",
                        location = buildPreviewLocation()
                    ),
                    site = testSite,
                    placeUuid = ""
                ),
                Favorite(
                    id = 2,
                    poi = PointOfInterest(
                        id = 2,
                        siteId = 1,
                        uuid = "Sud",
                        label = "Bureau Sud",
                        location = buildPreviewLocation()
                    ),
                    site = testSite,
                    placeUuid = ""
                ),
            ),
            isDeparturePoiSelection = false,
            onItemClick = { },
            onItemLongClick = { },
        )
    }
}

/**
 * Shows the empty state with the flag false: the no-destinations heading, the divider and the
 * add-favorite hint.
 */
@Preview
@Composable
fun FavoritesScreenPreview() {
    EvelityThemeLegacy {
        FavoritesScreen(emptyList(), isDeparturePoiSelection = false, onItemClick = {}, onItemLongClick = {})
    }
}
