/*
 * Holds fixed composable lambdas for previewing the developer preferences screen. One is a text
 * label for use inside a row. The other calls the full screen with sample values, empty callbacks
 * and an empty list.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters

object `ComposableSingletons$PreferencesDeveloperScreenKt` {

    /**
     * Its RowScope receiver means it can only be invoked where a RowScope is available, such as a
     * row content slot.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Preview Onboarding"
        )
    }

    // Preview content of the developer preferences screen
    internal val `lambda-2`: @Composable () -> Unit = {
        PreferencesDeveloperScreen(
            true,
            {},
            false,
            {},
            false,
            {},
            500,
            {},
            "/path/to/kml/file.xml",
            {},
            {},
            buildPreviewPlaceParameters(),
            {},
            emptyList(),
        )
    }
}
