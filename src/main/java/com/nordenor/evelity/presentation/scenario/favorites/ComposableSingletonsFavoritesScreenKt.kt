/*
 * Holds one composable lambda that draws FavoritesScreen with an empty list, a false flag and two
 * callbacks that do nothing, to preview the state with no favorites.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.compose.runtime.Composable

// Preview content for FavoritesScreen with no favorites
internal object `ComposableSingletons$FavoritesScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        @Composable {
            FavoritesScreen(
                emptyList(),
                false,
                { },
                { }
            )
        }
}
