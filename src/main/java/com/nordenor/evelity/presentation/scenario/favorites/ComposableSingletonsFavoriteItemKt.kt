/*
 * Holds one composable lambda, kept as a shared value, that draws FavoriteItem from two sample
 * strings passed by position, as preview content.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.compose.runtime.Composable

// Preview content for FavoriteItem
internal object `ComposableSingletons$FavoriteItemKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        @Composable {
            FavoriteItem(
                "Salle 4",
                "Campus Alpha - Bat principal"
            )
        }
}
