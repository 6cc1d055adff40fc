/*
 * Shows a full-screen site picker: a heading with its own spoken description, then a lazily built
 * list with one SelectItem row per Site. Each row reports its site id through onSiteClicked. The
 * row whose id equals currentSiteId is marked current and gets an extra description. A preview
 * renders two sample sites in the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.site

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.presentation.composable.SelectItem

@Composable
fun SelectSiteScreen(
    departureArrivalText: String,
    departureArrivalTextContentDescription: String,
    sites: List<Site>,
    onSiteClicked: (Int) -> Unit,
    currentSiteId: Int?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Text(
            text = departureArrivalText,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.all_margin_start),
                    top = dimensionResource(R.dimen.all_margin_top),
                    end = dimensionResource(R.dimen.all_margin_end),
                    bottom = 24.dp
                )
                .semantics {
                    // Screen readers announce this string instead of the visible heading text, so
                    // the spoken and displayed wording can differ.
                    contentDescription = departureArrivalTextContentDescription
                },
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        // Rows are composed only as they scroll into view, in the order of the sites list.
        LazyColumn {
            items(sites) {
                // The id is read into a local, so each row's click lambda passes its own site id.
                val siteId = it.id
                val siteName = it.label
                // A null currentSiteId selects no row. With currentSiteId = 2, only the row whose
                // id is 2 is selected. If several sites share that id, each of them is marked.
                val selected = currentSiteId?.let { siteId == currentSiteId } ?: false
                SelectItem(
                    text = siteName,
                    onItemClicked = { onSiteClicked(siteId) },
                    contentDescription = if (selected) {
                        // Only the selected row gets a description, formatted with its label.
                        // Other rows pass null.
                        stringResource(R.string.select_sites_here_content_description, siteName)
                    } else null,
                    isCurrent = selected
                )
            }
        }
    }
}

@Preview
@Composable
fun SelectSiteScreenPreview() {
    EvelityThemeLegacy {
        // currentSiteId = 1, so "Site A" appears as the current row.
        SelectSiteScreen(
            departureArrivalText = "Departure",
            departureArrivalTextContentDescription = "Departure text",
            sites = listOf(
                Site(id = 1, label = "Site A", description = null, uuid = "1", parameters = buildPreviewSiteParameters()),
                Site(id = 2, label = "Site B", description = null, uuid = "2", parameters = buildPreviewSiteParameters())
            ),
            onSiteClicked = {},
            currentSiteId = 1
        )
    }
}
