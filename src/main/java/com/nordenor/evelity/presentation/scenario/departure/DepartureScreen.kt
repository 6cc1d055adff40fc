/*
 * Renders the departure step of a scenario as a stateless Compose screen: the caller supplies
 * three flags and two click callbacks, and the screen picks between a loading layout and an error
 * layout with actions. While loading, only a title and a loader are shown. Otherwise it shows a
 * title chosen by whether the user is off site, a subtitle, a destinations button and, when
 * allowed, a favorite button. The only state kept here is the scroll position, so every change of
 * content comes from the caller recomposing with new arguments, and three previews render the
 * off-site, not-found and loading cases.
 */
package com.nordenor.evelity.presentation.scenario.departure

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.Loader
import com.nordenor.evelity.coreui.composable.getCardOutline

/**
 * isLoading takes precedence over the other flags: when it is true, isUserNotOnSite and
 * showFavoriteButton have no effect and neither callback can be triggered, since no buttons are
 * composed.
 */
@Composable
fun DepartureScreen(
    isLoading: Boolean,
    showFavoriteButton: Boolean,
    isUserNotOnSite: Boolean,
    onDestinationsClick: () -> Unit,
    onFavoriteClick: () -> Unit
){
    // The outer column scrolls vertically so that long texts or large font scales stay reachable,
    // with top and bottom margins read from dimension resources.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        if (isLoading){
            val title = stringResource(R.string.departure_loading_title)
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the text's own semantics, so accessibility
                        // services get the title only as a pane title, which is announced when
                        // this content appears, instead of as plain text.
                        paneTitle = title
                    },
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
            )
            // This inner column takes a weighted share of the height below the title, spans the
            // full width and centers the loader vertically within that space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Loader(
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
        else{
            // The title depends only on isUserNotOnSite: true gives the not-on-site label, false
            // gives the position-not-found text.
            val title =   if (isUserNotOnSite){
                stringResource(R.string.user_not_on_site_label)
            }
            else{
                stringResource(R.string.all_position_not_found)
            }

            val subtitle = stringResource(R.string.departure_error_subtitle)

            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                    .clearAndSetSemantics {
                        // The pane title joins the title and subtitle with a period, so both are
                        // announced together, for example "Title. Subtitle"; the subtitle text
                        // below keeps its own semantics and can also be reached separately.
                        paneTitle = "$title. $subtitle"
                    },
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5,
            )

            // The divider separates the title from the subtitle and uses the same onBackground
            // color as the texts.
            Divider(
                modifier = Modifier
                    .padding(top = 16.dp),
                color = MaterialTheme.colors.onBackground
            )

            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                    .padding(top = 32.dp),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            // The destinations button is always present in the non-loading layout, with a 48dp
            // rounded shape and a 1dp border whose color getCardOutline derives from the current
            // palette.
            OutlinedButton(
                onClick = onDestinationsClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                    .padding(top = 40.dp),
                shape = RoundedCornerShape(48.dp),
                border = BorderStroke(
                    1.dp,
                    getCardOutline(MaterialTheme.colors)
                ),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor =  MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.onSurface
                ),
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 16.dp
                ),
            ) {
                // The label is capped at two lines and ends with an ellipsis, so a long
                // translation cannot keep growing the button's height.
                Text(
                    text = stringResource(R.string.all_destinations_title),
                    style = MaterialTheme.typography.body1,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The favorite button is composed only when showFavoriteButton is true; it reuses the
            // destinations button's styling, with a 32dp top gap instead of 40dp.
            if (showFavoriteButton){
                OutlinedButton(
                    onClick = onFavoriteClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                        .padding(top = 32.dp),
                    shape = RoundedCornerShape(48.dp),
                    border = BorderStroke(
                        1.dp,
                        getCardOutline(MaterialTheme.colors)
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor =  MaterialTheme.colors.surface,
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    contentPadding = PaddingValues(
                        horizontal = 20.dp,
                        vertical = 16.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.favorite_add),
                        style = MaterialTheme.typography.body1,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 *
 * Screen previews
 *
 * */


@Preview(device = Devices.PIXEL_4)
@Composable
fun DepartureScreenNotOnSitePreview(){

    // The off-site preview sets showFavoriteButton to true, so both buttons are rendered under the
    // legacy theme with no-op callbacks.
    EvelityThemeLegacy {
        DepartureScreen(
            isLoading = false,
            isUserNotOnSite = true,
            showFavoriteButton = true,
            onDestinationsClick = {},
            onFavoriteClick = {}
        )
    }
}

@Preview(device = Devices.PIXEL_4)
@Composable
fun DepartureScreenNotFoundPreview(){

    // The not-found preview hides the favorite button and shows the position-not-found title.
    EvelityThemeLegacy {
        DepartureScreen(
            isLoading = false,
            isUserNotOnSite = false,
            showFavoriteButton = false,
            onDestinationsClick = {},
            onFavoriteClick = {}
        )
    }
}

@Preview(device = Devices.PIXEL_4)
@Composable
fun DepartureScreenLoadingPreview(){

    // The loading preview passes false for the other flags, though isLoading set to true already
    // makes them irrelevant.
    EvelityThemeLegacy {
        DepartureScreen(
            isLoading = true,
            isUserNotOnSite = false,
            showFavoriteButton = false,
            onDestinationsClick = {},
            onFavoriteClick = {}
        )
    }
}
