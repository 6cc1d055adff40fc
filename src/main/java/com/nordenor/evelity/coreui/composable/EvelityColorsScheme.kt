/*
 * Declares the named color roles (content, interactive, background, border, sentiment and base)
 * that every theme variant must supply. EvelityTheme.colors returns whichever implementation the
 * nearest provider set, so UI code reads roles rather than palette entries.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface EvelityColorsScheme {
    val contentPrimary: Color
    val contentSecondary: Color
    val contentTertiary: Color
    val contentLink: Color
    val interactivePrimary: Color
    val interactiveAccent: Color
    val interactiveSecondary: Color
    val interactiveTertiary: Color
    val interactiveControl: Color
    val backgroundScreen: Color
    val backgroundElevated: Color
    val backgroundNeutral: Color
    val backgroundOverlay: Color
    val borderInteractive: Color
    val borderNeutral: Color
    val borderOverlay: Color
    val sentimentNegative: Color
    val sentimentPositive: Color
    val sentimentWarning: Color
    val baseContrast: Color
    val baseLight: Color
    val baseDark: Color
}
