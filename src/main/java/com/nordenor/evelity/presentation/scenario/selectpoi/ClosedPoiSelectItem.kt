/*
 * Renders a row for a POI marked as closed, drawing its title and destinations icon in the
 * disabled colour, with a preview showing it inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.disabledItem
import com.nordenor.evelity.presentation.composable.SelectItem

@Composable
fun ClosedPoiSelectItem(poiLabel: String) {
    // Both the title and the content description insert poiLabel as a format argument, so screen
    // readers also hear which POI is closed.
    SelectItem(
        stringResource(R.string.select_poi_closed_poi_title, poiLabel),
        MaterialTheme.colors.disabledItem,
        com.nordenor.evelity.R.drawable.ic_destinations,
        MaterialTheme.colors.disabledItem,
        null,
        stringResource(R.string.select_poi_closed_content_description, poiLabel)
    )
}

@Preview
@Composable
fun ClosedPoiSelectItemPreview() {
    EvelityThemeLegacy {
        ClosedPoiSelectItem("Service")
    }
}
