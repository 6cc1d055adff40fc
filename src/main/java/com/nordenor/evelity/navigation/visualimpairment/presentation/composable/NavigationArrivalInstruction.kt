/*
 * Renders the arrival step of visually impaired navigation as a centered, scrollable column. The
 * column holds a sentence, the point-of-interest label, an icon, an optional HTML description and
 * an optional button. All content is read from a MovingNavigationInstructionViewDataWrapper. The
 * button passes the point of interest back through the caller's callback, and links in the
 * description go to the composition's URI handler. A preview at the end renders the screen inside
 * EvelityTheme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.HtmlTextView
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * The caller owns navigation: the onOpenGeolocatedContent callback receives the point of interest
 * that the button was built from.
 */
@Composable
fun NavigationArrivalInstruction(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper, onOpenGeolocatedContent: (PointOfInterest) -> Unit
) {
    // The URI handler is read at the top of the composable so its openUri can be passed as the
    // description's link handler.
    val uriHandler = LocalUriHandler.current

    // verticalScroll keeps long descriptions and the bottom button reachable on small screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The context is needed both to build the arrival sentence and to resolve the plural
        // button text.
        val context = LocalContext.current


        // Both texts are hidden from accessibility services
        Text(
            text = viewDataWrapper.getSentence(context),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = dimensionResource(id = R.dimen.all_margin_top),
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                )
                .clearAndSetSemantics { },
        )
        // Zero top padding places the label directly under the sentence, and the small bottom
        // padding separates it from the icon.
        Text(
            text = viewDataWrapper.arrivalPoiLabel,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                    bottom = 8.dp
                )
                .clearAndSetSemantics { },
        )

        // A null contentDescription marks the icon as decorative, so screen readers skip it.
        Image(painter = painterResource(id = viewDataWrapper.iconRes),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 24.dp)
        )

        // The description block is composed only when the wrapper supplies one, and its top
        // padding is spaced from the icon.
        viewDataWrapper.arrivalPoiDescription?.let {
            HtmlTextView(
                text = it,
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = 44.dp,
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                ),
                textAppearance = R.style.TextAppearance_AppTheme_Body1_OnBackground,
                linkClicked = uriHandler::openUri
            )
        }

        // The button exists only when the wrapper has a point of interest with geolocated content.
        // The quantity string is picked from that point's geoLocatedContents size; in English, a
        // size of 1 selects the "one" form and 3 selects "other".
        viewDataWrapper.arrivalPoiWithGeoLocatedContent?.let {
            EvelityLegacyButton(
                onClick = { onOpenGeolocatedContent(it) },
                text = context.resources.getQuantityString(
                    R.plurals.navigation_geolocated_content_available,
                    it.geoLocatedContents.size,
                ),
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = 24.dp,
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                    bottom = dimensionResource(id = R.dimen.all_margin_bottom)
                ),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
            )

        }

    }
}

/**
 * Wrapping in EvelityTheme lets MaterialTheme colors and typography resolve as they would in the
 * app.
 */
@Preview
@Composable
fun NavigationArrivalInstructionPreview() {
    EvelityTheme {
        // The preview passes an empty string to previewWrapper and a no-op callback, so the button
        // does nothing here.
        NavigationArrivalInstruction(
            viewDataWrapper = previewWrapper(""),
            {}
        )
    }
}
