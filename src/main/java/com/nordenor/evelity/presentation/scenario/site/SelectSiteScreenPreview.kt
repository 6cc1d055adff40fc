/*
 * Shows SelectSiteScreen inside EvelityScreen with fixed sample data, so the screen renders in a
 * Compose preview without live state.
 */
package com.nordenor.evelity.presentation.scenario.site

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.helper.EvelityPreview
import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.model.Site

@Composable
@EvelityPreview
fun SelectSiteScreenPreview() {
    EvelityScreen {
        // The sample uses empty texts and one site with id 0 and a null mapUrl, and clicks do
        // nothing. The trailing 0 is positional, which Kotlin accepts only because every named
        // argument before it sits in its declared position.
        SelectSiteScreen(
            departureArrivalText = "",
            departureArrivalTextContentDescription = "",
            sites = listOf(
                Site(
                    id = 0,
                    nameFr = "Site",
                    labelledLocationHash = "",
                    mapUrl = null,
                    siteParameters = buildPreviewSiteParameters()
                )
            ),
            onSiteClicked = {},
            0,
        )
    }
}
