package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

/**
 * The getters read CompositionLocals, so values come from the nearest enclosing provider.
 */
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
