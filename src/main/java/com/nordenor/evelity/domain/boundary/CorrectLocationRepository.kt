/*
 * Boundary for the location-correction engine. It has setters for thresholds, the instruction list
 * and the debug and provider flags. handleLocation classifies each fix, and getters return the
 * corrected location and error timers.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location

interface CorrectLocationRepository {
    /**
     * Judges one fix against the current and next instruction points and returns one of the five
     * HandleLocationResult outcomes.
     */
    fun handleLocation(
        location: Location,
        currentInstructionLocation: Location,
        nextInstructionLocation: Location,
        isIndoor: Boolean,
        shouldPauseTimer: Boolean,
    ): HandleLocationResult
    fun getMapLocation(location: Location, isIndoor: Boolean): Location
    fun initCorrectLocation()
    fun getCorrectLocation(): Location
    fun getHardErrorTimerValue(): Double
    fun getSoftErrorTimerValue(): Double
    /**
     * Takes separate hard and soft thresholds for indoor and outdoor use, four values in all.
     */
    fun setErrorTimersThresholds(inHardErrorElapsedTimeThreshold: Double, inSoftErrorElapsedTimeThreshold: Double, inHardErrorElapsedTimeThresholdOutdoor: Double, inSoftErrorElapsedTimeThresholdOutdoor: Double)
    /**
     * The count is passed apart from the array, not taken from its size.
     */
    fun setListOfNonMergedInstructions(nonMergedInstructions: Array<Location>, nbNonMergedInstructions: Int)
    fun setDebug(isDebug: Boolean)
    fun setIsPolestarProvider(isPolestarProvider: Boolean)

    sealed class HandleLocationResult {
        object SkipLocation : HandleLocationResult()
        object AdaptLocation : HandleLocationResult()
        object HardError : HandleLocationResult()
        object SoftError : HandleLocationResult()
        object Unknown : HandleLocationResult()
    }
}
