/*
 * Builds four Material Colors palettes from one shared set of private colour values, plus
 * extension properties on Colors for card and navigation colours. Those extensions ignore their
 * receiver and switch on ThemeCache.currentTheme, so their result follows whatever theme that
 * cache holds when they are read, not the palette they are called on. Each when covers all four
 * ThemeLegacy cases with no else, so a new theme value stops these from compiling until a branch
 * is added.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

private val parisDaisy = Color(0xFFFFEF64)
private val husk = Color(0xFFB4AA53)
private val hintOfRed = Color(0xFFFAF8F8)
private val codGray = Color(0xFF151414)
private val selectiveYellow = Color(0xFFF3B702)
private val reefGold = Color(0xFF9F821D)
private val shark = Color(0xFF212529)
private val mako = Color(0xFF424649)
private val bittersweet = Color(0xFFFF7664)
private val bananaMania = Color(0xFFFBE9B1)
private val tundora = Color(0xFF484747)
private val alabaster = Color(0xFFFAFAFA)
private val gallery = Color(0xFFEFEFEF)
private val darkSilver = Color(0xFF707070)

/**
 * A dark palette (isLight = false) in which primary, both secondaries and error all share
 * parisDaisy, and background and surface are both codGray.
 */
val themeColors = Colors(
    primary = parisDaisy,
    primaryVariant = husk,
    secondary = parisDaisy,
    secondaryVariant = parisDaisy,
    background = codGray,
    surface = codGray,
    error = parisDaisy,
    onPrimary = codGray,
    onSecondary = codGray,
    onBackground = hintOfRed,
    onSurface = hintOfRed,
    onError = codGray,
    isLight = false
)

/**
 * Marked dark through isLight = false, yet its surface is hintOfRed with codGray drawn on it, the
 * reverse of its background pair.
 */
val blackWhiteColors = Colors(
    primary = hintOfRed,
    primaryVariant = hintOfRed,
    secondary = hintOfRed,
    secondaryVariant = hintOfRed,
    background = codGray,
    surface = hintOfRed,
    error = hintOfRed,
    onPrimary = codGray,
    onSecondary = codGray,
    onBackground = hintOfRed,
    onSurface = codGray,
    onError = codGray,
    isLight = false
)

val defaultDarkColors = Colors(
    primary = selectiveYellow,
    primaryVariant = reefGold,
    secondary = hintOfRed,
    secondaryVariant = hintOfRed,
    background = shark,
    surface = mako,
    error = bittersweet,
    onPrimary = shark,
    onSecondary = codGray,
    onBackground = hintOfRed,
    onSurface = hintOfRed,
    onError = codGray,
    isLight = false
)

val defaultLightColors = Colors(
    primary = selectiveYellow,
    primaryVariant = bananaMania,
    secondary = tundora,
    secondaryVariant = tundora,
    background = alabaster,
    surface = gallery,
    error = bittersweet,
    onPrimary = tundora,
    onSecondary = alabaster,
    onBackground = tundora,
    onSurface = tundora,
    onError = codGray,
    isLight = true
)

val Colors.cardOutline get() = when(ThemeCache.currentTheme){
    ThemeLegacy.VISUAL_IMPAIRMENT -> hintOfRed
    ThemeLegacy.BLACK_WHITE -> hintOfRed
    ThemeLegacy.DEFAULT_DARK -> mako
    ThemeLegacy.DEFAULT_LIGHT -> gallery
}

val Colors.cardIcon get() = when(ThemeCache.currentTheme){
    ThemeLegacy.VISUAL_IMPAIRMENT -> parisDaisy
    ThemeLegacy.BLACK_WHITE -> codGray
    ThemeLegacy.DEFAULT_DARK -> selectiveYellow
    ThemeLegacy.DEFAULT_LIGHT -> selectiveYellow
}

val Colors.navIcon get() = when(ThemeCache.currentTheme){
    ThemeLegacy.VISUAL_IMPAIRMENT -> hintOfRed
    ThemeLegacy.BLACK_WHITE -> hintOfRed
    ThemeLegacy.DEFAULT_DARK -> selectiveYellow
    ThemeLegacy.DEFAULT_LIGHT -> selectiveYellow
}

/**
 * Unlike the other extensions, this returns darkSilver for every theme and never reads ThemeCache.
 */
val Colors.disabledItem get() = darkSilver
