/*
 * Previews HomeScreen with every callback a no-op, the history flag false and an empty result
 * list.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * searchResults gets listOf(), so no result data is supplied to the screen.
 */
@Composable
@Preview(showBackground = true)
private fun HomeScreenPrev() = HomeScreen(
    onDestinationsClick = { },
    onFavoritesClick = { },
    onHelpPointClick = { },
    onSearchQueryChange = { },
    areResultsFromHistory = false,
    searchResults = listOf(),
    onSearchResultClick = { }
)
