/*
 * Shows a toolbar screen whose body is a vertically scrolling list of geo-located content rows.
 * Every row gets the same click callback and auth token. A preview wraps the screen in the legacy
 * theme with no items.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.GeoLocatedContent

@Composable
fun GeoLocatedContentList(
  toolbarTitle: String,
  onNavigationClick: () -> Unit,
  toolbarContentDescription: String,
  geoLocatedContents: List<GeoLocatedContent>,
  onClick: (GeoLocatedContent) -> Unit,
  authToken: String,
) {
    BaseToolbarScreen(
        title = toolbarTitle,
        onNavigationClick = onNavigationClick,
        toolbarContentDescription = toolbarContentDescription
    ) {
        LazyColumn(modifier = Modifier.padding(top = 16.dp)) {
            // Each item becomes one row and receives the same onClick and authToken. An empty list
            // composes no rows.
            items(geoLocatedContents) { item ->
                GeoLocatedContentItem(geoLocatedContent = item, onClick = onClick, authToken = authToken)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GeoLocatedContentListPreview() {
    EvelityThemeLegacy {
        // The preview passes an empty list, so no rows are composed and only the surrounding
        // screen layout is visible.
        GeoLocatedContentList(
            toolbarTitle = "Preview Title",
            onNavigationClick = { },
            geoLocatedContents = emptyList(),
            onClick = {},
            toolbarContentDescription = "Nice description",
            authToken = ""
        )
    }
}
