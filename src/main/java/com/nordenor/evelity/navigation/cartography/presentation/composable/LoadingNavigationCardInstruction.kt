/*
 * Shows the shared navigation instruction card in a loading state. It reuses the common card with
 * the core UI search-in-progress text, a map-loading icon and zero distance travelled, and offers
 * a themed preview.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.navigation.cartography.R

@Composable
fun LoadingNavigationCardInstruction() {
    NavigationCardInstruction(
        sentence = stringResource(com.nordenor.evelity.coreui.R.string.all_search_in_progress_text),
        iconRes = R.drawable.ic_map_loading,
        distanceTravelled = 0f
    )
}

@Preview
@Composable
fun LoadingNavigationCardInstructionPreview() {
    EvelityThemeLegacy { LoadingNavigationCardInstruction() }
}
