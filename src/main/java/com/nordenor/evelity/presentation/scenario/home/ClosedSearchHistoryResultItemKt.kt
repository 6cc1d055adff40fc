/*
 * Renders ClosedSearchHistoryResultItem in the IDE preview with a fixed sample title and subtitle.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Being private, this function is reachable only by the preview tooling.
 */
@Composable
@Preview(showBackground = true)
private fun ClosedSearchResultItemPrev() = ClosedSearchHistoryResultItem("Salle 4", "Rockefeller - Bat principal")
