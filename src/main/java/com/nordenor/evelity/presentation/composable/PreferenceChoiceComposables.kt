/*
 * Holds one composable lambda that renders PreferenceChoice with a fixed list of three sample
 * items, so the control can be shown without real settings data.
 */
package com.nordenor.evelity.presentation.composable

import androidx.compose.runtime.Composable

// Shared composable lambda used by the preference choice preview.
object `ComposableSingletons$PreferenceChoiceKt` {

    /**
     * Only the first item is selected, and the third has a null subtitle, so the rendering shows
     * both the selected state and an item without a subtitle. Every onClick is empty, so the
     * selection never changes.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PreferenceChoice(
            listOf(
                PreferenceChoiceItem(
                    title = "Standard",
                    isSelected = true,
                    subtitle = "(Combine la gauche, la droite et les horaires)",
                    onClick = {}
                ),
                PreferenceChoiceItem(
                    title = "Degrés",
                    isSelected = false,
                    subtitle = "(à 90°, à 180°…)",
                    onClick = {}
                ),
                PreferenceChoiceItem(
                    title = "Instructions et alertes sonores",
                    isSelected = false,
                    subtitle = null,
                    onClick = {}
                )
            )
        )
    }
}
