/*
 * Previews SearchMicrophoneIconButton, passing an empty lambda as its only argument.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun SearchLeadingIconButtonPrev() = SearchMicrophoneIconButton({})
