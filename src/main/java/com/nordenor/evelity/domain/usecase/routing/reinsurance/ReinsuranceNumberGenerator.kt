/*
 * Converts a distance into a point count: distance over 20 m, minus one, rounded. Distances of 20
 * m or less give 0, 45 m gives 1 and 70 m gives 3.
 */
package com.nordenor.evelity.domain.usecase.routing.reinsurance

import kotlin.math.roundToInt

class ReinsuranceNumberGenerator {
    fun getReinsuranceNumberFor(distanceInMeters: Double) : Int{
        return if(distanceInMeters <= REINSURANCE_DISTANCE_STEP_IN_METERS) {
            0
        } else {
            (distanceInMeters / REINSURANCE_DISTANCE_STEP_IN_METERS - 1).roundToInt()
        }
    }

    companion object{
        const val REINSURANCE_DISTANCE_STEP_IN_METERS = 20.0
    }
}
