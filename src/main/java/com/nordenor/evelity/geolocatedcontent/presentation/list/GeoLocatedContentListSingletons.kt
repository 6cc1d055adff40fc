/*
 * Holds one composable lambda in an object, so a single shared instance renders a
 * GeoLocatedContentList with a fixed title, two sample entries, no-op callbacks and empty strings.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import androidx.compose.runtime.Composable
import com.nordenor.evelity.domain.model.GeoLocatedContent

internal object `ComposableSingletons$GeoLocatedContentListKt` {
    val lambda_1: @Composable () -> Unit = {
        GeoLocatedContentList(
            "Contents: POI name",
            {},
            "",
            listOf(
                GeoLocatedContent(
                    "UUID",
                    "Première toile de Picasso au Louvre",
                    "",
                    "",
                    "Durée : 5min",
                    "poiUUID",
                    1,
                ),
                GeoLocatedContent(
                    "UUID",
                    "Première toile de Picasso au Louvre",
                    "",
                    "",
                    "Durée : 5min",
                    "poiUUID",
                    2,
                ),
            ),
            {},
            "",
        )
    }
}
