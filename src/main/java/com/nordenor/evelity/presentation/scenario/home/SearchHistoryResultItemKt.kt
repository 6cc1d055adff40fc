/*
 * Previews SearchHistoryResultItem using named title and subtitle arguments with fixed sample
 * text.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun ClosedSearchResultItemPrev() = SearchHistoryResultItem(title = "Salle 4", subtitle = "Rockefeller - Bat principal")
