/*
 * Holds one fixed composable lambda that renders TourDetailItemIntermediate with order label "3".
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTourDetailItemIntermediateKt {
    val lambda1: @Composable () -> Unit = @Composable {
        TourDetailItemIntermediate(
            labelOrder = "3"
        )
    }
}
