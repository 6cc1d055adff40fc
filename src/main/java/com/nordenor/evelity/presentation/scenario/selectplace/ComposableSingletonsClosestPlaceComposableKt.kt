/*
 * Keeps one fixed composable lambda that renders ClosestPlaceComposable with a hard-coded item, a
 * fixed token string and a selection callback that does nothing.
 */
@file:Suppress("TestFunctionName")

package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.runtime.Composable

// Sample content used to preview a single closest place entry.
internal object `ComposableSingletons$ClosestPlaceComposableKt` {
    /**
     * The item's arguments are positional, so 2 is the distance and true is isClose.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        ClosestPlaceComposable(
          closestPlaceItem = ClosestPlaceItem("place uuid", "TCL", "Bellecour", 2, true, "/api/places/541/tcl_-_a7a497de-e1f5-482e-ada1-71c416e00a13.jpeg"),
          token = "token",
          onPlaceSelected = { }
        )
    }
}
