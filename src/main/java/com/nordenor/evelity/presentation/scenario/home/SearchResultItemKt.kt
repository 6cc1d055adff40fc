/*
 * Previews SearchResultItem with named title and subtitle sample strings over the default preview
 * background.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun SearchResultItemPrev() = SearchResultItem(title = "Salle 4", subtitle = "Rockefeller - Bat principal")
