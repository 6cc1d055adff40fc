/*
 * Declares two previews of HomeSearch with the same no-op callbacks; the previews differ only in
 * whether isEditionEnabled is passed as true.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * isEditionEnabled is omitted here, so HomeSearch's default value for it applies.
 */
@Composable
@Preview(showBackground = true)
private fun HomeSearchClosedPrev() = HomeSearch(
    onBackClick = { },
    onFocus = { },
    onQueryChange = { }
)

/**
 * Same callbacks as above, with editing explicitly enabled.
 */
@Composable
@Preview(showBackground = true)
private fun HomeSearchOpenedPrev() = HomeSearch(
    onBackClick = { },
    onFocus = { },
    onQueryChange = { },
    isEditionEnabled = true
)
