/*
 * Renders one geolocated content entry as a clickable, outlined card. The card shows a 3:1 cropped
 * image, loaded with a bearer authorization header, under a translucent surface-colored layer,
 * with the entry's name in a text-and-icon row on top. The caller supplies the click callback and
 * the token sent with the image request.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.TextIconRow
import com.nordenor.evelity.coreui.composable.cardIcon
import com.nordenor.evelity.coreui.composable.cardOutline
import com.nordenor.evelity.domain.model.GeoLocatedContent

/**
 * The header value is built as this name's scheme, one space, then the token, e.g. "Bearer abc".
 */
private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_BEARER = "Bearer"
/**
 * The token is inserted into the header as given, with no check that it is non-empty.
 */
@Composable
fun GeoLocatedContentItem(geoLocatedContent: GeoLocatedContent, onClick: (GeoLocatedContent) -> Unit, authToken: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 20.dp, bottom = 0.dp, end = 24.dp)
            .clickable {
                // The whole entry is passed back, so the caller decides what a click does.
                onClick(geoLocatedContent)
            },
        border = BorderStroke(1.dp, MaterialTheme.colors.cardOutline),
        elevation = 0.dp,
    ) {
        // Children are stacked in declaration order (image, overlay, text row), and CenterStart
        // centers the row vertically at the start edge.
        Box(contentAlignment = Alignment.CenterStart) {
            // The height comes from the width through aspectRatio(3f), e.g. 300dp wide gives 100dp
            // tall. The placeholder and error painters both use the surface color, so an unloaded
            // image leaves a plain card.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(geoLocatedContent.imageUrl)
                    .addHeader(HEADER_AUTHORIZATION, "$HEADER_BEARER $authToken")
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .aspectRatio(3f),
                placeholder = ColorPainter(MaterialTheme.colors.surface),
                error = ColorPainter(MaterialTheme.colors.surface),
            )
            // Translucent surface-colored overlay on top of the image
            Image(
                painter = ColorPainter(MaterialTheme.colors.surface),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                alpha = 0.3f
            )
            // This row is drawn last so its text sits above the dimming overlay.
            TextIconRow(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                geoLocatedContent.name,
                MaterialTheme.colors.onSurface,
                iconColor = MaterialTheme.colors.cardIcon
            )
        }
    }
}

@Preview
@Composable
fun GeoLocatedContentItemPreview() {
    // The theme wrapper lets the MaterialTheme colors used by the card resolve in the preview.
    EvelityThemeLegacy {
        GeoLocatedContentItem(
            GeoLocatedContent(uuid = "", description = "", fileUrl = "", imageUrl = "", name = "Sample content", poiUuid = "", readingOrder = 0),
            {},
            ""
        )
    }
}
