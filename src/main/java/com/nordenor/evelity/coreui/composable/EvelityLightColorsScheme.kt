/*
 * Supplies the light-mode value for every color role from the shared palette. EvelityTheme selects
 * it whenever the system is not in dark theme, which makes it the fallback case.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
object EvelityLightColorsScheme : EvelityColorsScheme {
    override val contentPrimary: Color = EvelityPalette.ChineseBlack
    override val contentSecondary: Color = EvelityPalette.OuterSpace
    override val contentTertiary: Color = EvelityPalette.SonicSilver
    override val contentLink: Color = EvelityPalette.OceanBlue

    /**
     * Unlike in the dark scheme, interactivePrimary and interactiveAccent differ here, so code
     * must not treat the two roles as interchangeable.
     */
    override val interactivePrimary: Color = EvelityPalette.MagicBlue
    override val interactiveAccent: Color = EvelityPalette.LavenderBlue
    override val interactiveSecondary: Color = EvelityPalette.OldSilver
    override val interactiveTertiary: Color = EvelityPalette.ChineseSilver
    override val interactiveControl: Color = EvelityPalette.OceanBlue

    override val backgroundScreen: Color = EvelityPalette.White
    override val backgroundElevated: Color = EvelityPalette.GhostWhite
    /**
     * Backgrounds are tinted with OceanBlue at 6% opacity and borders use ChineseBlack at 12%, so
     * both blend with the surface below instead of covering it.
     */
    override val backgroundNeutral: Color = EvelityPalette.OceanBlue.copy(alpha = 0.06f)
    override val backgroundOverlay: Color = EvelityPalette.OceanBlue.copy(alpha = 0.06f)

    override val borderInteractive: Color = EvelityPalette.ChineseSilver
    override val borderNeutral: Color = EvelityPalette.ChineseBlack.copy(alpha = 0.12f)
    override val borderOverlay: Color = EvelityPalette.ChineseBlack.copy(alpha = 0.12f)

    override val sentimentNegative: Color = EvelityPalette.Rufous
    override val sentimentPositive: Color = EvelityPalette.DeepGreen
    override val sentimentWarning: Color = EvelityPalette.Maize

    /**
     * baseContrast equals backgroundScreen (White), as in the dark scheme, where both are
     * DeepBlack.
     */
    override val baseContrast: Color = EvelityPalette.White
    override val baseLight: Color = EvelityPalette.White
    override val baseDark: Color = EvelityPalette.DeepBlack
}
