/*
 * Renders ClosedSearchResultItem in the IDE preview, passing the same two sample strings
 * positionally.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * showBackground draws the preview's default background behind the item.
 */
@Composable
@Preview(showBackground = true)
private fun ClosedSearchResultItemPrev() = ClosedSearchResultItem("Salle 4", "Rockefeller - Bat principal")
