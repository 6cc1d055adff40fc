/*
 * Previews SearchClearIconButton, passing an empty lambda positionally as its first argument.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Private top-level functions are file-scoped, so this name can repeat in other files of the
 * package.
 */
@Composable
@Preview(showBackground = true)
private fun SearchLeadingIconButtonPrev() = SearchClearIconButton({})
