/*
 * Draws the home screen's main menu as a full-width, vertically scrollable column of three
 * HomeButton entries, for destinations, favorites and the help point. Each button takes its label
 * from the core UI string resources and its icon from this module's drawables. Taps go to the
 * matching lambda, so navigation stays with the caller. HomeMenuPreview renders the menu under
 * EvelityThemeLegacy with no-op handlers.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
public fun HomeMenu(
  onDestinationsClick: () -> Unit,
  onFavoritesClick: () -> Unit,
  onHelpPointClick: () -> Unit,
) {
  // The remembered scroll state keeps the position across recompositions and lets the buttons
  // scroll when the screen is too short to show all three.
  Column(
      modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState())
  ) {
    // The first button has 16dp top padding and the later ones 24dp, so the gap above the first is
    // smaller than the gaps between buttons.
    HomeButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        onClick = onDestinationsClick,
        text = stringResource(CoreR.string.home_button_search),
        iconResource = R.drawable.ic_destinations,
    )

    HomeButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        onClick = onFavoritesClick,
        text = stringResource(CoreR.string.home_button_favorites),
        iconResource = R.drawable.ic_favorites,
    )

    HomeButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        onClick = onHelpPointClick,
        text = stringResource(CoreR.string.home_button_poi_help),
        iconResource = R.drawable.ic_information,
    )
  }
}

@Preview
@Composable
public fun HomeMenuPreview() {
  // The preview renders inside the app theme wrapper, and its empty lambdas make taps do nothing.
  EvelityThemeLegacy {
    HomeMenu(
        {},
        {},
        {},
    )
  }
}
