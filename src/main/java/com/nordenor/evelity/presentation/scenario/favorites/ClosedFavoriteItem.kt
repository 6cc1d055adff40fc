/*
 * Shows a closed favorite place by giving FavoriteItem the disabled-item color for both text and
 * icon, and adds a themed preview with sample names.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.disabledItem

@Composable
internal fun ClosedFavoriteItem(
    title: String,
    subtitle: String?
) {
    // A null subtitle stays null; otherwise it is placed into a formatted string resource, while
    // the spoken description is built from the title alone.
    FavoriteItem(
        title = title,
        subtitle = subtitle?.let { stringResource(R.string.select_poi_closed_poi_title, it) },
        textColor = MaterialTheme.colors.disabledItem,
        iconColor = MaterialTheme.colors.disabledItem,
        contentDescription = stringResource(R.string.select_poi_closed_content_description, title)
    )
}

@Preview
@Composable
fun ClosedFavoriteItemPreview() {
    EvelityThemeLegacy {
        ClosedFavoriteItem(
            title = "Campus Alpha - Bat principal",
            subtitle = "Salle 4"
        )
    }
}
