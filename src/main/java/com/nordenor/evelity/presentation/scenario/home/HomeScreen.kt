/*
 * Builds the home screen, with a search field at the top and either search results or the home
 * menu below it, chosen by a local edition flag. HomeScreen owns that flag: focusing the search
 * turns it on and the back action turns it off. Query text and result clicks go straight to the
 * caller's callbacks, and the results arrive already computed through searchResults. The preview
 * renders the screen with no-op callbacks and an empty list.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun HomeScreen(
    onDestinationsClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onHelpPointClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    areResultsFromHistory: Boolean = false,
    searchResults: List<SearchResult>,
    onSearchResultClick: (SearchResult) -> Unit
) {
    // Held with remember, so it survives recomposition but resets to false whenever HomeScreen
    // leaves the composition; starting false means the menu, not the results, is shown first.
    var isSearchEditionEnabled by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom),
                start = dimensionResource(R.dimen.all_margin_horizontal),
                end = dimensionResource(R.dimen.all_margin_horizontal)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HomeSearch(
            modifier = Modifier.fillMaxWidth(),
            onFocus = { isSearchEditionEnabled = true },
            onBackClick = { isSearchEditionEnabled = false },
            onQueryChange = onSearchQueryChange,
            isEditionEnabled = isSearchEditionEnabled
        )
        // weight(1f) gives this column all the height left under the search field, so Center
        // places the menu in the middle of that space, while Top pins results just under the
        // search.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 16.dp),
            verticalArrangement = if (isSearchEditionEnabled) Arrangement.Top else Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the exit is animated here; when the flag turns false, the menu below is
            // composed at once while the results are still fading out.
            AnimatedVisibility(
                visible = isSearchEditionEnabled,
                exit = fadeOut(animationSpec = tween())
            ) {
                // areResultsFromHistory is only forwarded, so HomeSearchResults decides how
                // history results differ from live ones.
                HomeSearchResults(
                    areResultsFromHistory = areResultsFromHistory,
                    searchResults = searchResults,
                    onSearchResultClick = onSearchResultClick
                )
            }
            // The menu is only shown while the search is not being edited
            if (!isSearchEditionEnabled) {
                HomeMenu(
                    onDestinationsClick = onDestinationsClick,
                    onFavoritesClick = onFavoritesClick,
                    onHelpPointClick = onHelpPointClick
                )
            }
        }
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun HomeScreenPreview() {
    EvelityThemeLegacy {
        // areResultsFromHistory is left at its default of false, and since the edition flag also
        // starts false, the preview shows the menu rather than the empty results.
        HomeScreen(
            onDestinationsClick = {},
            onFavoritesClick = {},
            onHelpPointClick = {},
            onSearchQueryChange = {},
            searchResults = emptyList(),
            onSearchResultClick = {})
    }
}
