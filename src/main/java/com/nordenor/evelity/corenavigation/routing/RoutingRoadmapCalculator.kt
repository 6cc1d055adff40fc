package com.nordenor.evelity.corenavigation.routing

/**
 * Closed range, so both 0.0 and 90.0 count as ahead.
 */
internal val AHEAD_ANGLE = 0.0..90.0
