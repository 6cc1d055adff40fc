/*
 * Holds two fixed composable lambdas that render TourDetailScreen with no-op callbacks, the back
 * icon hidden and location permission granted. They differ only in the tour's POI list.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.runtime.Composable
import com.nordenor.evelity.tour.core.model.Tour

internal object ComposableSingletonsTourDetailScreenKt {
    /**
     * This tour has three POIs built from dummyPoi, with only the middle one renamed through copy,
     * so the first and last entries are equal.
     */
    val lambda1: @Composable () -> Unit = @Composable {
        TourDetailScreen(
            displayBackIcon = false,
            hasLocationPermission = true,
            onClickAddPoi = {

            },
            onClickPoiBack = {

            },
            reachedPoiUUID = "",
            tour = Tour(
                name = "Tour",
                pois = listOf(dummyPoi, dummyPoi.copy(name = "trois"), dummyPoi),
                uuid = "uuid",
            ),
        )
    }

    /**
     * This tour holds a single POI.
     */
    val lambda2: @Composable () -> Unit = @Composable {
        TourDetailScreen(
            displayBackIcon = false,
            hasLocationPermission = true,
            onClickAddPoi = {

            },
            onClickPoiBack = {

            },
            reachedPoiUUID = "",
            tour = Tour(
                name = "Tour",
                pois = listOf(dummyPoi),
                uuid = "uuid",
            ),
        )
    }
}
