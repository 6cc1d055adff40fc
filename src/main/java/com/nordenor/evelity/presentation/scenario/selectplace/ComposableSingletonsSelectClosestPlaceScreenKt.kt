/*
 * Keeps two fixed composable lambdas for SelectClosestPlaceScreen: one with a filled list and no
 * error, one with an empty list and a server error. Both pass the same token string, retry and
 * selection callbacks that do nothing, and isSubmitting false, so they differ only in the list and
 * configurationError.
 */
@file:Suppress("TestFunctionName")

package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.composable.ConfigurationError

// Sample content used to preview the screen with places and with a server error.
internal object `ComposableSingletons$SelectClosestPlaceScreenKt` {
    /**
     * Pairs a close place with one whose closestSiteName is null and isClose is false.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        SelectClosestPlaceScreen(
          closestPlaceItems = listOf(ClosestPlaceItem("place uuid", "TCL", "Bellecour", 1, true, "/api/places/541/tcl_-_a7a497de-e1f5-482e-ada1-71c416e00a13.jpeg"), ClosestPlaceItem("place uuid", "Sample Company", null, 2, false, "/api/places/61/sample-company_-_19da20e1-a2c4-46d8-8365-6f5759c2cf00.jpg")),
          onRetry = { },
          isSubmitting = false,
          configurationError = null,
          token = "token",
          onPlaceSelected = { }
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        SelectClosestPlaceScreen(
          closestPlaceItems = listOf<ClosestPlaceItem>(),
          onRetry = { },
          isSubmitting = false,
          configurationError = ConfigurationError.SERVER,
          token = "token",
          onPlaceSelected = { }
        )
    }
}
