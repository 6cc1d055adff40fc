/*
 * Draws a search-result row for a closed place by passing work to SearchResultItem. The title is
 * wrapped in a closed-place string resource, and the row uses the disabled-item colour. The
 * accessibility description is built separately from the same raw title.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.getDisabledItem

@Composable
fun ClosedSearchResultItem(
    title: String,
    subtitle: String?,
) {
    SearchResultItem(
        title = stringResource(R.string.select_poi_closed_poi_title, title),
        subtitle = subtitle,
        textColor = MaterialTheme.colors.getDisabledItem(),
        contentDescription = stringResource(R.string.select_poi_closed_content_description, title)
    )
}

/**
 * This preview uses sample data inside the legacy theme, which supplies the colours the item
 * reads.
 */
@Preview
@Composable
fun ClosedSearchResultItemPreview() {
    EvelityThemeLegacy {
        ClosedSearchResultItem(
            title = "A lovely POI",
            subtitle = "1 Rue de l'Exemple, 00000 Exempleville"
        )
    }
}
