/*
 * Maps each ThemeLegacy value to a Compose Colors set and to the matching XML style resource, so
 * Compose and View-based screens can apply the same theme choice.
 */
package com.nordenor.evelity.coreui.extensions

import androidx.compose.material.Colors
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.blackWhiteColors
import com.nordenor.evelity.coreui.composable.defaultDarkColors
import com.nordenor.evelity.coreui.composable.defaultLightColors
import com.nordenor.evelity.coreui.composable.themeColors
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

/**
 * Translates a [ThemeLegacy] into the actual compose colors
 */
fun ThemeLegacy.toComposeColors(): Colors {
    // The when is used as an expression without else, so it compiles only while every ThemeLegacy
    // case is listed here.
    return when (this) {
        ThemeLegacy.DEFAULT_LIGHT -> defaultLightColors
        ThemeLegacy.DEFAULT_DARK -> defaultDarkColors
        ThemeLegacy.BLACK_WHITE -> blackWhiteColors
        ThemeLegacy.VISUAL_IMPAIRMENT -> themeColors
    }
}

fun ThemeLegacy.toResourceId(): Int = when (this) {
    ThemeLegacy.DEFAULT_LIGHT -> R.style.DefaultLightTheme
    ThemeLegacy.DEFAULT_DARK -> R.style.DefaultDarkTheme
    ThemeLegacy.BLACK_WHITE -> R.style.BlackWhiteTheme
    // VISUAL_IMPAIRMENT maps to AppTheme here, paired with themeColors in toComposeColors.
    ThemeLegacy.VISUAL_IMPAIRMENT -> R.style.AppTheme
}
