/*
 * Shows a screen that checks whether the user is still at a place. While a search runs it shows a
 * location-search animation with a message. Once the search ends it says the user is no longer at
 * the named place and offers to change place or ignore. The public entry point picks one of two
 * private layouts from a single flag; neither layout holds state, and user choices leave only
 * through the two callbacks passed in.
 */
package com.nordenor.evelity.presentation.scenario.checkuserstillonsite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.domain.model.userpreferences.isLight

/**
 * Stateless switch between the two layouts; the place name and both callbacks are used only when
 * isSearching is false.
 */
@Composable
fun CheckUserStillOnSiteScreen(
    isSearching: Boolean,
    currentPlaceName: String,
    onChangePlaceClick: () -> Unit,
    onIgnoreClick: () -> Unit,
) {
    if (isSearching) {
        SearchingIfUserOnSite()
    } else {
        UserNoLongerOnSite(currentPlaceName, onChangePlaceClick, onIgnoreClick)
    }
}

@Composable
private fun SearchingIfUserOnSite() {
    // Picks the light animation only when the cached theme is light; every other theme falls back
    // to the default animation.
    val searchingAnimation = if (ThemeCache.currentTheme.isLight()) {
        R.raw.lottie_search_location_light
    } else {
        R.raw.lottie_search_location
    }
    // Top arrangement lets the fixed paddings place each element. Those paddings plus the
    // animation height add up to 398 dp before the text, so the column scrolls to keep the message
    // reachable on short screens.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimationComposable(
            Modifier
                .padding(top = 70.dp)
                .height(200.dp),
            searchingAnimation
        )
        Text(
            text = stringResource(id = R.string.check_user_on_site_searching),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = 128.dp),
        )
    }
}

@Composable
private fun UserNoLongerOnSite(
    currentPlaceName: String,
    onChangePlaceClick: () -> Unit,
    onIgnoreClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The current place name is substituted into the formatted string resource.
        Text(
            text = stringResource(id = R.string.check_user_on_site_not_on_site, currentPlaceName),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
        )
        // Changing place is the main action, so it is shown as a full button with 32 dp of space
        // above and below.
        EvelityLegacyButton(
            modifier = Modifier.padding(top = 32.dp, bottom = 32.dp),
            onClick = onChangePlaceClick,
            text = stringResource(id = R.string.check_user_on_site_change_place)
        )
        // Ignoring is the secondary action, so it is shown as a plain text button.
        TextButton(
            onClick = onIgnoreClick,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.all_margin_bottom)),
        ) {
            Text(text = stringResource(id = R.string.check_user_on_site_ignore))
        }
    }
}

/**
 * Preview of the searching state; the place name and callbacks are unused here.
 */
@Preview
@Composable
fun CheckUserStillOnSiteScreenPreviewSearching() {
    EvelityThemeLegacy {
        CheckUserStillOnSiteScreen(
            isSearching = true,
            currentPlaceName = "LE Mèpt Bas Island",
            onChangePlaceClick = { },
            onIgnoreClick = { })
    }
}

/**
 * Preview of the not-on-site state, with the sample place name placed in the message.
 */
@Preview
@Composable
fun CheckUserStillOnSiteScreenPreviewNotClose() {
    EvelityThemeLegacy {
        CheckUserStillOnSiteScreen(
            isSearching = false,
            currentPlaceName = "LE Mèpt Bas Island",
            onChangePlaceClick = { },
            onIgnoreClick = { })
    }
}
