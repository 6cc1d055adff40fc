/*
 * Holds three fixed composable lambdas that render TourDetailItem with the same POI label, one per
 * Extremity position: IsFirst with order "1", IsLast with "3" and IsAlone with "1". Each lambda is
 * independent, so they can be invoked in any order.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTourDetailItemKt {
    val lambda1: @Composable () -> Unit = @Composable {
        TourDetailItem(
            labelPoi = "poiLabel", 
            position = TourDetailItemPosition.Extremity.IsFirst,
            labelOrder = "1"
        )
    }

    val lambda2: @Composable () -> Unit = @Composable {
        TourDetailItem(
            labelPoi = "poiLabel", 
            position = TourDetailItemPosition.Extremity.IsLast,
            labelOrder = "3"
        )
    }

    val lambda3: @Composable () -> Unit = @Composable {
        TourDetailItem(
            labelPoi = "poiLabel", 
            position = TourDetailItemPosition.Extremity.IsAlone,
            labelOrder = "1"
        )
    }
}
