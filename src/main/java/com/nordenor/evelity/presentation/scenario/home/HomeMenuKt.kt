/*
 * Previews HomeMenu with empty lambdas for all three click callbacks, so taps in the preview do
 * nothing.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
private fun HomeMenuPrev() {
    HomeMenu(
        onDestinationsClick = { },
        onFavoritesClick = { },
        onHelpPointClick = { }
    )
}
