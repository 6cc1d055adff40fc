/*
 * Pairs a point of interest with an integer weighting; equality compares both.
 */
package com.nordenor.evelity.corenavigation.model

import com.nordenor.evelity.domain.model.PointOfInterest

data class PoiWeighting(val poi: PointOfInterest, val weighting: Int)
