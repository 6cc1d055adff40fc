/*
 * Previews SearchBackIconButton, passing an empty lambda positionally as its first argument.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun SearchLeadingIconButtonPrev() = SearchBackIconButton({})
