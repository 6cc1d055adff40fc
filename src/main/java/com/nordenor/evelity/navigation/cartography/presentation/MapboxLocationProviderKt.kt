/*
 * Holds the heading snap threshold in degrees and the zero-coordinate check that
 * MapboxLocationProvider uses.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.domain.model.Location

internal const val HEADING_CORRECTION_THRESHOLD = 30.0

internal fun Location.isNowhere() = latitude == 0.0 && longitude == 0.0
