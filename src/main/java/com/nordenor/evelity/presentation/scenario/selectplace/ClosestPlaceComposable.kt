/*
 * Draws a tappable, rounded row for one ClosestPlaceItem: an image fetched by Coil with a bearer
 * Authorization header built from authToken, then the place name, an optional site line and an
 * optional PlaceProximityCard. A tap anywhere on the row calls onPlaceSelected. The colours are
 * inverted, with the onBackground colour as the fill and the background colour as the text. A
 * preview shows it inside EvelityThemeLegacy.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * The header name and scheme are joined at the image request into the value "Bearer <authToken>".
 */
private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_BEARER = "Bearer"

@Composable
fun ClosestPlaceComposable(
    modifier: Modifier = Modifier,
    closestPlace: ClosestPlaceItem,
    authToken: String,
    onPlaceSelected: () -> Unit,
) {
    // Clip comes before background so the fill takes the 32dp rounded shape, and clickable comes
    // after clip so the touch ripple stays inside the corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(32.dp))
            .background(MaterialTheme.colors.onBackground)
            .clickable(onClick = onPlaceSelected),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding sits inside the 140dp size, so the drawn image is 140 minus 8 minus 16,
        // which is 116dp wide, and 140 minus 16, which is 124dp tall. The later clip rounds that
        // inner area. The placeholder and error painters share one grey, so a failed load looks
        // the same as one still loading.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(closestPlace.imageUrl)
                .addHeader(HEADER_AUTHORIZATION, "$HEADER_BEARER $authToken")
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(140.dp)
                .padding(vertical = 8.dp)
                .padding(start = 8.dp, end = 16.dp)
                .clip(RoundedCornerShape(32.dp)),
            placeholder = ColorPainter(Color(0xFFCBCBCB)),
            error = ColorPainter(Color(0xFFCBCBCB)),
            contentScale = ContentScale.Crop
        )

        Column {
            Text(
                text = closestPlace.placeName,
                modifier = Modifier.padding(top = 16.dp, end = 16.dp),
                color = MaterialTheme.colors.background,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body2
            )

            // The icon and site text are composed only when closestSiteName is non-null. When it
            // is null the column holds the name and, at most, the proximity card.
            closestPlace.closestSiteName?.let { safeClosestSiteName ->
                Row(
                    modifier = Modifier.padding(end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_closest_site),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                    )

                    Text(
                        text = safeClosestSiteName,
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.background,
                        style = MaterialTheme.typography.body2
                    )
                }
            }

            // With distance 0 and isClose false the card is hidden. Distance 0 with isClose true,
            // as in the preview, still shows it.
            if (closestPlace.distance != 0 || closestPlace.isClose) {
                PlaceProximityCard(closestPlace)
            }
        }
    }
}

@Preview
@Composable
fun ClosestPlaceComposablePreview() {
    // The sample sets closestSiteName and isClose, so the preview renders both optional parts.
    EvelityThemeLegacy(
        content = {
            ClosestPlaceComposable(
                closestPlace = ClosestPlaceItem(
                    imageUrl = "",
                    placeName = "Sample place",
                    closestSiteName = "Sample site",
                    distance = 0,
                    isClose = true
                ),
                authToken = "",
                onPlaceSelected = {}
            )
        }
    )
}
