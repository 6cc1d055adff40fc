/*
 * Holds the raw color constants that both theme schemes draw from. Because it is internal, only
 * code in this module can use it, so callers elsewhere must go through the role names of
 * EvelityColorsScheme.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.ui.graphics.Color

internal object EvelityPalette {
    val White = Color(0xFFFFFFFF)
    val GhostWhite = Color(0xFFF9F9FB)
    val Cultured = Color(0xFFF3F4F7)
    val Platinum = Color(0xFFE2E2E4)
    val ChineseSilver = Color(0xFFCACBCE)
    val LavenderGray = Color(0xFFC2C4CB)
    val PhilippineSilver = Color(0xFFB6B7B9)
    val OldSilver = Color(0xFF838486)

    val SonicSilver = Color(0xFF75767A)
    val Oliphant = Color(0xFF585A5F)
    val DavyGrey = Color(0xFF4E5055)
    val OuterSpace = Color(0xFF464749)
    val DarkJungle = Color(0xFF1E2024)
    val DeepBlack = Color(0xFF121317)
    val ChineseBlack = Color(0xFF0C0D12)

    /**
     * These are the hues used for links, controls and sentiments. The schemes make translucent
     * variants with copy(alpha) instead of adding new entries here.
     */
    val LavenderBlue = Color(0xFFC3D0FE)
    val MagicBlue = Color(0xFF1B46DE)
    val OceanBlue = Color(0xFF081E6D)
    val RuddyPink = Color(0xFFE09790)
    val Rufous = Color(0xFFAD1F0F)
    val Buff = Color(0xFFF8DB8C)
    val Maize = Color(0xFFF6CA54)
    val EtonBlue = Color(0xFF9AC1A2)
    val DeepGreen = Color(0xFF0B651E)
}
