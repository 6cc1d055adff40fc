/*
 * Holds one composable lambda in an object, so a single shared instance renders a
 * GeoLocatedContentItem with fixed sample data.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import androidx.compose.runtime.Composable
import com.nordenor.evelity.domain.model.GeoLocatedContent

internal object `ComposableSingletons$GeoLocatedContentItemKt` {
    /**
     * Arguments are positional, so the values must stay in the order GeoLocatedContent's
     * constructor declares its parameters.
     */
    val lambda_1: @Composable () -> Unit = {
        GeoLocatedContentItem(
            GeoLocatedContent(
                "UUID",
                "Première toile de Picasso au Louvre",
                "",
                "",
                "Picasso",
                "poiUUID",
                1,
            ),
            {},
            "",
        )
    }
}
