/*
 * Previews HomeSearchResults with an empty result list, the history flag false and a no-op click
 * callback.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun HomeSearchResultsPrev() = HomeSearchResults(
    areResultsFromHistory = false,
    searchResults = listOf(),
    onSearchResultClick = { }
)
