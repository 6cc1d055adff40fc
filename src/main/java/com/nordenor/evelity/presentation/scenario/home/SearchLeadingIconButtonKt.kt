/*
 * Declares two previews of SearchLeadingIconButton with a no-op back callback, one with editing
 * disabled and one with it enabled.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * This preview passes isEditionEnabled = false.
 */
@Composable
@Preview(showBackground = true)
private fun SearchLeadingIconButtonPrev() = SearchLeadingIconButton(
    onBackClick = { },
    isEditionEnabled = false
)

/**
 * This preview passes isEditionEnabled = true.
 */
@Composable
@Preview(showBackground = true)
private fun SearchLeadingIconButtonActivePrev() = SearchLeadingIconButton(
    onBackClick = { },
    isEditionEnabled = true
)
