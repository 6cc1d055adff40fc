/*
 * Renders the home search panel: a header above a lazily built list of result rows, or a single
 * message when there are no results. The areResultsFromHistory flag chooses both the header
 * wording and which pair of row composables is used. The closed state of each point of interest,
 * together with its children, chooses between a clickable row and a closed row. Taps reach the
 * caller through onSearchResultClick with the tapped SearchResult, and closed rows are given no
 * callback. The preview runs the sample list through the history branch inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.pluralResource
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * areResultsFromHistory defaults to false, so callers that omit it get the search-result header
 * and rows.
 */
@Composable
fun HomeSearchResults(
    areResultsFromHistory: Boolean = false,
    searchResults: List<SearchResult>,
    onSearchResultClick: (SearchResult) -> Unit,
) {
    // Horizontal centering applies to the header and to the empty-state message, which are direct
    // children of the column.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (searchResults.isNotEmpty()) {
            val searchResultString =
                if (areResultsFromHistory) {
                    stringResource(id = R.string.search_last_search_label)
                } else {
                    // In search mode the header comes from a plural resource driven by
                    // searchResults.size, so one result and three results can use different
                    // wording.
                    pluralResource(
                        R.plurals.search_search_result_found,
                        searchResults.size,
                        searchResults.size
                    )
                }

            Text(
                modifier = Modifier.padding(bottom = 16.dp),
                text = searchResultString,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onBackground
            )
            LazyColumn {
                // Rows are built by index from 0 to size minus 1 with no explicit key, so each
                // index stays within the list bounds.
                items(searchResults.size) { resultIndex ->
                    val searchResult = searchResults[resultIndex]
                    // A place counts as closed only if it and all of its child places are closed
                    val isClosedAll =
                        searchResult.pointOfInterest.isClosed &&
                            searchResult.pointOfInterest.poiChild.all { it.isClosed }

                    // isClosedAll is true for a closed point that has no children, because all on
                    // an empty list returns true. An open point is never treated as closed,
                    // whatever its children are.
                    if (areResultsFromHistory) {
                        if (isClosedAll) {
                            // Closed rows get only the title and subtitle and no click handler, so
                            // a fully closed place can never trigger onSearchResultClick.
                            ClosedSearchHistoryResultItem(searchResult.title, searchResult.subtitle)
                        } else {
                            // The lambda captures this row's searchResult, so the caller receives
                            // the same object that was rendered.
                            SearchHistoryResultItem(
                                title = searchResult.title,
                                subtitle = searchResult.subtitle,
                                onClick = { onSearchResultClick(searchResult) },
                            )
                        }
                    } else {
                        if (isClosedAll) {
                            ClosedSearchResultItem(searchResult.title, searchResult.subtitle)
                        } else {
                            SearchResultItem(
                                title = searchResult.title,
                                subtitle = searchResult.subtitle,
                                onClick = { onSearchResultClick(searchResult) },
                            )
                        }
                    }
                }
            }
        } else {
            // With an empty list, no header or list is drawn. History mode shows
            // search_no_previous_search, and search mode shows search_placeholder.
            Text(
                text =
                stringResource(
                    id = if (areResultsFromHistory) {
                        R.string.search_no_previous_search
                    } else {
                        R.string.search_placeholder
                    }
                ),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Preview
@Composable
fun HomeSearchResultsPreview() {
    EvelityThemeLegacy {
        // In history mode the open "Salle 4" entry renders through SearchHistoryResultItem. "Salle
        // 5" is closed and has no children, so it renders through ClosedSearchHistoryResultItem.
        HomeSearchResults(
            areResultsFromHistory = true,
            searchResults =
            SAMPLE_SEARCH_RESULT_LIST,
            onSearchResultClick = { _ -> }
        )
    }
}

/**
 * Sample rows for the preview: one open and one closed point of interest of the same site.
 */
internal val SAMPLE_SEARCH_RESULT_LIST = listOf(
    SearchResult(
        title = "Salle 4",
        subtitle = "Rockefeller - Bat principal",
        pointOfInterest = PointOfInterest(id = 1, label = "Salle 4", location = buildPreviewLocation(), siteId = 1, uuid = "1"),
        placeUuid = "place uuid"
    ),
    SearchResult(
        title = "Salle 5",
        subtitle = "Rockefeller - Bat principal",
        pointOfInterest = PointOfInterest(id = 2, label = "Salle 5", location = buildPreviewLocation(), siteId = 1, uuid = "2", isClosed = true),
        placeUuid = "place uuid"
    )
)
