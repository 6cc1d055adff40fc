/*
 * Maps a ScrollState offset to a parallax alpha and a vertical bias.
 */
package com.nordenor.evelity.coreui.extensions

import androidx.compose.foundation.ScrollState
import kotlin.math.min

/**
 * A value of 250 gives 1 - 250/500 = 0.5.
 */
val ScrollState.parallaxAlpha: Float
    get() = min(1f, 1 - value.toFloat() / PARALLAX_STRENGTH_VERTICAL_DIVIDER)

/**
 * A value of 0 gives -1, the top bias, and 500 gives 0.
 */
val ScrollState.parallaxVerticalBias: Float
    get() = -1 + value.toFloat() / PARALLAX_STRENGTH_VERTICAL_DIVIDER

private const val PARALLAX_STRENGTH_VERTICAL_DIVIDER = 500f
