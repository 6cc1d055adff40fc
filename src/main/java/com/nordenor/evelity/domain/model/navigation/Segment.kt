package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.Location

/**
 * The stretch of route between two instruction points.
 */
data class Segment(val start: Location, val end: Location)
