/*
 * Writes four debug values for a pair of moving instructions through NavigationLogger. They are
 * the current segment's length, the user's distance to its start, the next instruction itself, and
 * the user's distance to that next instruction. All distances come from one DistanceCalculator, in
 * meters.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location

fun logStateLocationForDebug(
    navigationLogger: NavigationLogger,
    location: Location,
    distanceCalculator: DistanceCalculator,
    currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    nextInstruction: NavigationInstruction.MovingNavigationInstruction,
) {
    // The length is measured between the two trigger points, so it ignores the user's location.
    // For example, trigger points 40 m apart log 40 wherever the user stands.
    navigationLogger.logLengthOfCurrentInstruction(
        distanceCalculator.distanceBetweenInMeters(
            currentInstruction.instructionToTriggerAt,
            nextInstruction.instructionToTriggerAt,
        ),
    )
    navigationLogger.logDistanceBetweenUserAndBeginningOfInstruction(
        distanceCalculator.distanceBetweenInMeters(
            location,
            currentInstruction.instructionToTriggerAt,
        ),
    )
    navigationLogger.logNextInstruction(nextInstruction)
    navigationLogger.logDistanceBetweenUserAndNextInstruction(
        distanceCalculator.distanceBetweenInMeters(
            location,
            nextInstruction.instructionToTriggerAt,
        ),
    )
}
