/*
 * Keeps one fixed composable lambda that draws PlaceProximityCard for a single hard-coded close
 * place.
 */
@file:Suppress("TestFunctionName")

package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.runtime.Composable

// Sample content used to preview the proximity card.
internal object `ComposableSingletons$PlaceProximityCardKt` {
    /**
     * Only closestPlace is supplied, so any other card parameters take their defaults.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        PlaceProximityCard(closestPlace = ClosestPlaceItem("place uuid", "TCL", "Bellecour", 2, true, "/api/places/541/tcl_-_a7a497de-e1f5-482e-ada1-71c416e00a13.jpeg"))
    }
}
