/*
 * Combines four edge checks into a single verdict: a point is within the area only when all four
 * hold, and any false check puts it outside.
 */
package com.nordenor.evelity.sitebounds.core.computation

data class CoordinatesWithinAreaResult(
    private val isOnSameSideOfA: Boolean,
    private val distanceFromBAIsOk: Boolean,
    private val isOnSameSideOfC: Boolean,
    private val distanceFromBCIsOk: Boolean
) {
    fun isWithin(): Boolean {
        return isOnSameSideOfA && distanceFromBAIsOk && isOnSameSideOfC && distanceFromBCIsOk
    }
}
