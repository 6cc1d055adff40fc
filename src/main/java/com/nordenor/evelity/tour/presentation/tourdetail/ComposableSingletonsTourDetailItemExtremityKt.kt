/*
 * Holds one fixed composable lambda that renders TourDetailItemExtremity with order label "3".
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTourDetailItemExtremityKt {
    val lambda1: @Composable () -> Unit = @Composable {
        TourDetailItemExtremity(
            labelOrder = "3"
        )
    }
}
