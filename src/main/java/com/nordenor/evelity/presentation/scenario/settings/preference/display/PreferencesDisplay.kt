/*
 * Builds a scrollable display-preferences settings screen from top to bottom: a row of four theme
 * swatches, a divider, a two-option icon-mode choice, and a preview showing an icon above a sample
 * navigation instruction. The composable keeps no state of its own. Each option's selected flag
 * comes from comparing the passed current value with that option's constant. Taps only invoke the
 * caller's callbacks, so a highlight moves only when the caller passes new values and recomposes.
 * A preview function renders it inside EvelityThemeLegacy with fixed values.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.display

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.navIcon
import com.nordenor.evelity.corenavigation.R as NavigationR
import com.nordenor.evelity.domain.extensions.capitalize
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.presentation.composable.PreferenceChoiceItem
import com.nordenor.evelity.presentation.composable.PreferenceChoice

@Composable
fun PreferencesDisplay(
  onPreferenceIconSimplifiedClicked: () -> Unit,
  onPreferenceIconClassicClicked: () -> Unit,
  currentIconMode: DisplayIconMode,
  onThemeChanged: (ThemeLegacy) -> Unit,
  currentTheme: ThemeLegacy,
  @DrawableRes previewIconResource: Int,
) {
  // The scroll state is remembered, so the scroll position survives the recomposition that follows
  // a tap on any option.
  Column(
    modifier = Modifier
      .verticalScroll(rememberScrollState())
      .fillMaxHeight()
      .padding(top = dimensionResource(id = R.dimen.all_margin_top)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    val title = stringResource(id = R.string.settings_preferences_display_theme)
    // The title takes the horizontal margin itself. The swatch row below spans the full width
    // without that margin.
    Text(
      text = title,
      color = MaterialTheme.colors.onBackground,
      modifier = Modifier
        .padding(bottom = 8.dp)
        .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
      style = MaterialTheme.typography.h5
    )
    // SpaceEvenly divides the free width into equal gaps around the swatches, so adding or
    // removing a ThemeChoice re-spaces the others without further changes.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.Top
    ) {

      val visualImpairmentShortTheme =
        stringResource(id = R.string.settings_preferences_display_theme_short_vi)
      val visualImpairmentLongTheme =
        stringResource(id = R.string.settings_preferences_display_theme_long_vi)
      // If currentTheme matched none of the four constants tested in this row, no swatch would be
      // marked as current.
      val visualImpairmentThemeSelected =
        currentTheme == ThemeLegacy.VISUAL_IMPAIRMENT
      ThemeChoice(
        shortDescription = visualImpairmentShortTheme,
        longDescription = visualImpairmentLongTheme,
        isCurrentTheme = visualImpairmentThemeSelected,
        backgroundColor = Color(0xFFFFEF64),
        textColor = Color(0xFF151414),
        borderColor = Color(0xFFFFEF64)
      ) {
        // The trailing lambda is ThemeChoice's click action. It reports a fixed constant and never
        // reads currentTheme, so tapping the already selected swatch still calls onThemeChanged.
        onThemeChanged(ThemeLegacy.VISUAL_IMPAIRMENT)
      }

      val blackAndWhiteShortTheme =
        stringResource(id = R.string.settings_preferences_display_theme_short_bw)
      val blackAndWhiteLongTheme =
        stringResource(id = R.string.settings_preferences_display_theme_long_bw)
      val blackAndWhiteThemeSelected = currentTheme == ThemeLegacy.BLACK_WHITE
      ThemeChoice(
        shortDescription = blackAndWhiteShortTheme,
        longDescription = blackAndWhiteLongTheme,
        isCurrentTheme = blackAndWhiteThemeSelected,
        backgroundColor = Color(0xFFFAF8F8),
        textColor = Color(0xFF151414),
        borderColor = Color(0xFFFAF8F8)
      ) {
        onThemeChanged(ThemeLegacy.BLACK_WHITE)
      }

      val defaultDarkShortTheme =
        stringResource(id = R.string.settings_preferences_display_theme_short_dark_default)
      val defaultDarkLongTheme =
        stringResource(id = R.string.settings_preferences_display_theme_long_dark_default)
      val defaultDarkThemelSelected = currentTheme == ThemeLegacy.DEFAULT_DARK
      ThemeChoice(
        shortDescription = defaultDarkShortTheme,
        longDescription = defaultDarkLongTheme,
        isCurrentTheme = defaultDarkThemelSelected,
        backgroundColor = Color(0xFFF3B702),
        textColor = Color(0xFF212529),
        borderColor = Color(0xFFF3B702)
      ) {
        onThemeChanged(ThemeLegacy.DEFAULT_DARK)
      }

      val defaultLightShortTheme =
        stringResource(id = R.string.settings_preferences_display_theme_short_light_default)
      val defaultLightLongTheme =
        stringResource(id = R.string.settings_preferences_display_theme_long_light_default)
      val defaultLightThemeSelected = currentTheme == ThemeLegacy.DEFAULT_LIGHT
      // This is the only swatch of the four whose borderColor differs from its backgroundColor.
      // The other three pass the same value for both.
      ThemeChoice(
        shortDescription = defaultLightShortTheme,
        longDescription = defaultLightLongTheme,
        isCurrentTheme = defaultLightThemeSelected,
        backgroundColor = Color(0xFFF3B702),
        textColor = Color(0xFFFAF9F8),
        borderColor = Color(0xFF151414)
      ) {
        onThemeChanged(ThemeLegacy.DEFAULT_LIGHT)
      }
    }
    // The divider's top and bottom padding set the spacing between the theme section and the
    // icon-mode section.
    Divider(
      modifier = Modifier.padding(top = 32.dp, bottom = 26.dp),
      thickness = 2.dp
    )
    Text(
      text = stringResource(id = R.string.settings_preferences_display_icon_choice_title),
      color = MaterialTheme.colors.onBackground,
      modifier = Modifier
        .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
      style = MaterialTheme.typography.h5
    )
    // Both items pass a null subtitle, so each shows only a title. The two isSelected flags
    // compare currentIconMode with different constants, so at most one item can be true.
    val simplifiedItem = PreferenceChoiceItem(
      title = stringResource(R.string.settings_preferences_display_icon_mode_simplified_title),
      subtitle = null,
      isSelected = currentIconMode == DisplayIconMode.SIMPLIFIED,
      onClick = onPreferenceIconSimplifiedClicked
    )
    val classicItem = PreferenceChoiceItem(
      title = stringResource(R.string.settings_preferences_display_icon_mode_classic_title),
      subtitle = null,
      isSelected = currentIconMode == DisplayIconMode.CLASSIC,
      onClick = onPreferenceIconClassicClicked
    )
    // Items are handed to PreferenceChoice in list order, simplified first and classic second.
    PreferenceChoice(items = listOf(simplifiedItem, classicItem))

    // The action and direction strings are inserted into the navigation sentence template first.
    // The capitalize extension is then applied to the finished sentence, not to each part
    // separately.
    val sampleInstruction = (
      stringResource(
        NavigationR.string.sentence_template_action_direction,
        stringResource(NavigationR.string.sentence_action_turn),
        stringResource(NavigationR.string.sentence_direction_right_standard)
      )
    ).capitalize()

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 32.dp, bottom = dimensionResource(id = R.dimen.all_margin_bottom)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A null contentDescription keeps the icon out of screen reader output. The navIcon tint is
      // read from MaterialTheme, so the preview's color follows whichever theme wraps this screen.
      Icon(
        painter = painterResource(previewIconResource),
        contentDescription = null,
        modifier = Modifier.size(120.dp),
        tint = MaterialTheme.colors.navIcon
      )
      // An empty clearAndSetSemantics block drops this text from the accessibility tree as well.
      // As a result, the whole preview block is skipped by screen readers.
      Text(
        text = sampleInstruction,
        color = MaterialTheme.colors.secondary,
        modifier = Modifier
          .padding(top = 8.dp)
          .clearAndSetSemantics {},
        style = MaterialTheme.typography.body1
      )
    }
  }
}


/**
 * The preview selects VISUAL_IMPAIRMENT and SIMPLIFIED and passes no-op callbacks, so tapping an
 * option in the preview never changes the highlight.
 */
@Composable
@Preview
fun PreferencesDisplayPreview() {
  // Wrapping the screen in EvelityThemeLegacy makes its MaterialTheme color and typography
  // lookups, including navIcon, resolve against that theme.
  EvelityThemeLegacy {
    PreferencesDisplay(
      onPreferenceIconSimplifiedClicked = { },
      onPreferenceIconClassicClicked = { },
      currentIconMode = DisplayIconMode.SIMPLIFIED,
      onThemeChanged = { },
      currentTheme = ThemeLegacy.VISUAL_IMPAIRMENT,
      previewIconResource = R.drawable.ic_uturn_square_right_color
    )
  }
}
