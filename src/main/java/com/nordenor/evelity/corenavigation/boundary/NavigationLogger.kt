/*
 * Contract for recording navigation diagnostics: positions, indoor or outdoor switches, headings
 * and bearings, distances to instruction points, the next instruction, deviation direction, turn
 * angle, error timers and counter, and floor level. None of its methods return a value.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.domain.model.Location

interface NavigationLogger {

    fun logCurrentLocation(location: Location)

    fun logSwitchIndoorOrOutdoor(isOutdoor: Boolean)

    fun logCurrentHeading(currentHeading: Double)

    fun logDepartureLocation(location: Location)

    fun logArrivalLocation(location: Location)

    fun logHeadingLocation(location: Location)

    fun logLengthOfCurrentInstruction(distance: Double)

    fun logHeadingBearing(bearing: Double)

    fun logDistanceBetweenUserAndNextInstruction(distance: Double)

    fun logDistanceBetweenUserAndBeginningOfInstruction(distance: Double)

    fun logNextInstruction(nextInstruction: NavigationInstruction.MovingNavigationInstruction)

    /**
     * Takes a Direction, not a DeviationDetectorState, even though both describe deviation.
     */
    fun logDeviationState(deviationState: Direction)

    fun logAngleToTurn(angle: Double)

    fun logErrorTimers(hard: Double, soft: Double)

    fun logErrorCounter(errorCounter: Int)

    fun logLevel(level: Int)
}
