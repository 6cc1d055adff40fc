/*
 * Wires the design system into Compose. EvelityTheme picks a color scheme from the system
 * dark-mode setting, publishes colors, typography and shapes through static composition locals,
 * and wraps content in a Material 3 theme whose background matches. The EvelityTheme object reads
 * those locals back, so its getters work only inside the EvelityTheme composable.
 * EvelityThemeLegacy sets only a Material 2 theme and provides none of the locals.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.nordenor.evelity.coreui.extensions.toComposeColors
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

object EvelityTheme {
    val colors: EvelityColorsScheme
        @Composable
        get() = LocalEvelityColors.current

    val typography: EvelityTypography
        @Composable
        get() = LocalEvelityTypography.current

    val shapes: EvelityShapes
        @Composable
        get() = LocalEvelityShapes.current
}

/**
 * Reading any of these three locals with no provider above it calls the default factory, which
 * throws an IllegalStateException.
 */
val LocalEvelityColors = staticCompositionLocalOf<EvelityColorsScheme> {
    error("no provided")
}

val LocalEvelityTypography = staticCompositionLocalOf<EvelityTypography> {
    error("no provided")
}

val LocalEvelityShapes = staticCompositionLocalOf<EvelityShapes> {
    error("no provided")
}

@Suppress("DEPRECATION")
@Composable
fun EvelityThemeLegacy(
    legacy: ThemeLegacy = ThemeLegacy.VISUAL_IMPAIRMENT,
    content: @Composable () -> Unit
) {
    androidx.compose.material.MaterialTheme(
        colors = legacy.toComposeColors(),
        typography = themeTypography,
        content = content,
    )
}

@Composable
fun EvelityTheme(
    content: @Composable () -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    val colors = if (isDarkTheme) {
        EvelityDarkColorsScheme
    } else {
        EvelityLightColorsScheme
    }
    CompositionLocalProvider(
        LocalEvelityColors provides colors,
        LocalEvelityTypography provides EvelityTypography,
        LocalEvelityShapes provides EvelityShapes,
    ) {
        // MaterialTheme sits inside the provider because mapMaterialColors reads
        // EvelityTheme.colors, which would throw outside it.
        MaterialTheme(
            colorScheme = mapMaterialColors(isDarkTheme),
            content = { content() }
        )
    }
}

@Composable
private fun mapMaterialColors(isDarkTheme: Boolean): ColorScheme = if (isDarkTheme) {
    darkColorScheme(
        background = EvelityTheme.colors.backgroundScreen
    )
} else {
    lightColorScheme(
        background = EvelityTheme.colors.backgroundScreen
    )
}
