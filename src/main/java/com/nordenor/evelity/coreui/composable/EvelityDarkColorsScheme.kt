/*
 * Supplies the dark-mode value for every color role by picking entries from the shared palette.
 * EvelityTheme chooses it when the system reports a dark theme. All values are fixed when the
 * object is created, so every read returns the same colors.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
object EvelityDarkColorsScheme : EvelityColorsScheme {
    override val contentPrimary: Color = EvelityPalette.Cultured
    override val contentSecondary: Color = EvelityPalette.Platinum
    override val contentTertiary: Color = EvelityPalette.LavenderGray
    override val contentLink: Color = EvelityPalette.LavenderBlue

    override val interactivePrimary: Color = EvelityPalette.LavenderBlue
    override val interactiveAccent: Color = EvelityPalette.LavenderBlue
    override val interactiveSecondary: Color = EvelityPalette.PhilippineSilver
    override val interactiveTertiary: Color = EvelityPalette.Oliphant
    override val interactiveControl: Color = EvelityPalette.OceanBlue

    override val backgroundScreen: Color = EvelityPalette.DeepBlack
    override val backgroundElevated: Color = EvelityPalette.DarkJungle
    /**
     * The neutral and overlay layers are white at 10% and 20% opacity, so they lighten whatever
     * dark surface lies beneath them rather than setting a fixed shade.
     */
    override val backgroundNeutral: Color = EvelityPalette.White.copy(alpha = 0.10f)
    override val backgroundOverlay: Color = EvelityPalette.White.copy(alpha = 0.20f)

    override val borderInteractive: Color = EvelityPalette.DavyGrey
    override val borderNeutral: Color = EvelityPalette.White.copy(alpha = 0.20f)
    override val borderOverlay: Color = EvelityPalette.White.copy(alpha = 0.20f)

    override val sentimentNegative: Color = EvelityPalette.RuddyPink
    override val sentimentPositive: Color = EvelityPalette.EtonBlue
    override val sentimentWarning: Color = EvelityPalette.Buff

    /**
     * baseContrast matches backgroundScreen here, while baseLight and baseDark hold the same
     * values as in the light scheme.
     */
    override val baseContrast: Color = EvelityPalette.DeepBlack
    override val baseLight: Color = EvelityPalette.White
    override val baseDark: Color = EvelityPalette.DeepBlack
}
