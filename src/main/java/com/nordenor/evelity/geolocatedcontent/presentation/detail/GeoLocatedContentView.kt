/*
 * Renders a content detail screen: a header image loaded with a bearer token, an optional media
 * player and an HTML description, all in one scrolling column above a footer button pinned to the
 * bottom. One scroll state drives both the column's scrolling and the image's parallax offset and
 * alignment. Apart from the flag that hides the title, every value comes from the caller, and
 * taps, slider changes and footer clicks go back out through the callbacks. A preview renders it
 * inside the legacy theme with sample values.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.HtmlTextView
import com.nordenor.evelity.coreui.composable.MediaPlayer
import com.nordenor.evelity.coreui.extensions.parallaxVerticalBias

/**
 * Joined with the token into an Authorization header of the form "Bearer <token>" on the image
 * request.
 */
private const val HEADER_BEARER = "Bearer"
private const val HEADER_AUTHORIZATION = "Authorization"

@Composable
internal fun GeoLocatedContentView(
    title: String,
    description: String,
    displayMediaPlayer: Boolean,
    playerState: PlayerState,
    isLoading: Boolean,
    onMediaButtonClick: () -> Unit,
    currentProgress: Float,
    totalDuration: Float,
    onProgressChange: (Float) -> Unit,
    isProgressSliderDragged: (Boolean) -> Unit = {},
    nextContentTitleIfAvailable: String? = null,
    onNavigateThroughContentsClick: () -> Unit = {},
    imageUrl: String,
    authToken: String
) {
    // The icon shows the action a tap would perform: pause while playing, play when paused or
    // stopped. As a when expression it must cover every PlayerState, so a new state needs a branch
    // here and in the description below.
    val buttonIconResource = when (playerState) {
        PlayerState.Playing -> R.drawable.ic_media_pause
        PlayerState.Paused, PlayerState.Stopped -> R.drawable.ic_media_play
    }
    val buttonContentDescription = when (playerState) {
        PlayerState.Playing -> R.string.media_player_pause
        PlayerState.Paused, PlayerState.Stopped -> R.string.media_player_play
    }
    val uriHandler = LocalUriHandler.current
    // Fills the available height so the column and footer can split it between them.
    ConstraintLayout(modifier = Modifier.fillMaxHeight()) {
        val (columnRef, footerRef) = createRefs()
        // Shared by the column's verticalScroll and the header image's translation and bias, so
        // scrolling the body also moves the image.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .constrainAs(columnRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerRef.top, margin = 8.dp)
                    // fillToConstraints makes the column exactly as tall as the gap from the top
                    // to 8dp above the footer. Its content then scrolls inside that gap and the
                    // footer stays on screen instead of being pushed down by a long description.
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(scrollState)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.surface),
                contentAlignment = Alignment.Center
            ) {
                val context = LocalContext.current
                // Rebuilt on every recomposition of this Box. The token goes in a request header,
                // not in the URL.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .addHeader(HEADER_AUTHORIZATION, "$HEADER_BEARER $authToken")
                    .build()
                // The title is shown in place of the image until it has loaded
                var titleVisible by remember { mutableStateOf(true) }
                AsyncImage(
                    modifier = Modifier
                        .graphicsLayer {
                            // Moves the image down by half the scroll offset: after 200px of
                            // scrolling it has shifted 100px, so it appears to scroll at half the
                            // speed of the text.
                            translationY = scrollState.value.toFloat() / 2
                        }
                        .aspectRatio(2f),
                    model = request,
                    error = ColorPainter(MaterialTheme.colors.surface),
                    contentDescription = null,
                    onSuccess = { titleVisible = false },
                    onError = { titleVisible = true },
                    alignment = BiasAlignment(
                        horizontalBias = 0f,
                        verticalBias = scrollState.parallaxVerticalBias
                    ),
                    contentScale = ContentScale.FillWidth
                )
                // The Box centers the title over the image area, so it fills the empty space while
                // no image is shown.
                if (titleVisible) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
            if (displayMediaPlayer) {
                // Arguments are passed by position, so their order must match MediaPlayer's
                // parameter order.
                MediaPlayer(
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
                        .padding(top = 24.dp),
                    isLoading,
                    buttonIconResource,
                    buttonContentDescription,
                    onMediaButtonClick,
                    currentProgress,
                    totalDuration,
                    onProgressChange,
                    isProgressSliderDragged
                )
            }
            // Links tapped in the description are opened through the platform URI handler rather
            // than handled here.
            HtmlTextView(
                text = description,
                modifier = Modifier
                    .padding(top = 32.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                linkClicked = { url -> uriHandler.openUri(url) }
            )
        }

        // Footer anchored to the bottom of the layout, with its button aligned to the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    end = dimensionResource(id = R.dimen.all_margin_end),
                    bottom = dimensionResource(id = R.dimen.all_margin_bottom)
                )
                .constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(onClick = onNavigateThroughContentsClick) {
                // Without a next title the button is still laid out and clickable, but it has no
                // label.
                if (nextContentTitleIfAvailable != null) {
                    Text(text = nextContentTitleIfAvailable)
                }
            }
        }
    }
}

/**
 * Sample data: playback at 26 of 120, the player shown in the Playing state (pause icon) and a
 * next-content label in the footer.
 */
@Preview(showBackground = true)
@Composable
fun GeoLocatedContentViewPreview() {
    EvelityThemeLegacy {
        GeoLocatedContentView(
            title = "PREVIEW TITLE",
            description = "<p>loremipsumloremipsumlor" +
                    "emipsumloremipsumloremipsumlorem" +
                    "ipsumloremipsumloremipsumloremip" +
                    "sumloremipsumloremipsumloremipsum lorem" +
                    "ipsum lorem ipsumloremipsumloremipsumlorem" +
                    "ipsumloremipsumlorem ipsumlorem</p>",
            displayMediaPlayer = true,
            playerState = PlayerState.Playing,
            isLoading = false,
            onMediaButtonClick = {},
            currentProgress = 26f,
            totalDuration = 120f,
            onProgressChange = {},
            isProgressSliderDragged = {},
            nextContentTitleIfAvailable = "Next Title If Available",
            onNavigateThroughContentsClick = {},
            imageUrl = "",
            authToken = ""
        )
    }
}
