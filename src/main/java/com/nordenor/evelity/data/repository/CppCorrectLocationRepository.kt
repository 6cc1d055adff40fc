/*
 * Backs CorrectLocationRepository with a native library: each public method forwards to a matching
 * external function, and only the handleLocation result is converted. The library is loaded once,
 * when the class is first initialised, so it must be present before any call. The getters take no
 * input, so their values come from state that the native side keeps between calls.
 */
package com.nordenor.evelity.data.repository

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.boundary.CorrectLocationRepository.HandleLocationResult
import com.nordenor.evelity.domain.model.Location

/**
 * System.loadLibrary maps this base name to the platform file name, for example
 * libCorrectLocation.so on Android.
 */
private const val CORRECT_LOCATION_MODULE = "CorrectLocation"

/**
 * Location repository, checking if user is off road through an algorithm implemented in C++
 */
@Suppress("TooManyFunctions")
class CppCorrectLocationRepository : CorrectLocationRepository {

    companion object {
        /**
         * If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class
         * fails to initialise.
         */
        init {
            System.loadLibrary(CORRECT_LOCATION_MODULE)
        }
    }

    override fun setDebug(isDebug: Boolean) {
        externalSetDebug(isDebug)
    }

    override fun initCorrectLocation() {
        externalInitCorrectLocation()
    }

    /**
     * shouldPauseTimer is passed as the native isTimerPaused argument, and toResult turns the
     * native int code into a HandleLocationResult.
     */
    override fun handleLocation(
        location: Location,
        currentInstructionLocation: Location,
        nextInstructionLocation: Location,
        isIndoor: Boolean,
        shouldPauseTimer: Boolean
    ): HandleLocationResult =
        externalHandleLocation(
            location,
            currentInstructionLocation,
            nextInstructionLocation,
            isIndoor,
            shouldPauseTimer
        ).toResult()

    // JAVA METHOD NAMES
    private external fun externalSetDebug(isDebug: Boolean)

    private external fun externalInitCorrectLocation()

    /**
     * Under JNI naming, external functions must match symbols exported for this package, class and
     * method name, so renaming any of them breaks linking when the function is first called.
     */
    private external fun externalHandleLocation(
        location: Location,
        currentInstructionLocation: Location,
        nextInstructionLocation: Location,
        isIndoor: Boolean,
        isTimerPaused: Boolean
    ): Int

    override fun getCorrectLocation(): Location = externalGetCorrectLocation()

    private external fun externalGetCorrectLocation(): Location

    override fun getMapLocation(location: Location, isIndoor: Boolean): Location =
        externalGetMapLocation(location, isIndoor)

    private external fun externalGetMapLocation(location: Location, isIndoor: Boolean): Location

    override fun getHardErrorTimerValue(): Double = externalGetHardErrorTimerValue()

    private external fun externalGetHardErrorTimerValue(): Double

    override fun getSoftErrorTimerValue(): Double = externalGetSoftErrorTimerValue()

    private external fun externalGetSoftErrorTimerValue(): Double

    override fun setIsPolestarProvider(isPolestarProvider: Boolean) {
        externalSetPolestarProvider(isPolestarProvider)
    }

    private external fun externalSetPolestarProvider(isPolestarProvider: Boolean)

    /**
     * The indoor hard, indoor soft, outdoor hard and outdoor soft thresholds are passed
     * positionally, so swapping two arguments silently changes which timer gets which limit.
     */
    override fun setErrorTimersThresholds(
        inHardErrorElapsedTimeThreshold: Double,
        inSoftErrorElapsedTimeThreshold: Double,
        inHardErrorElapsedTimeThresholdOutdoor: Double,
        inSoftErrorElapsedTimeThresholdOutdoor: Double
    ) = externalSetErrorTimersThresholds(
        inHardErrorElapsedTimeThreshold,
        inSoftErrorElapsedTimeThreshold,
        inHardErrorElapsedTimeThresholdOutdoor,
        inSoftErrorElapsedTimeThresholdOutdoor
    )

    private external fun externalSetErrorTimersThresholds(
        inHardErrorElapsedTimeThreshold: Double,
        inSoftErrorElapsedTimeThreshold: Double,
        inHardErrorElapsedTimeThresholdOutdoor: Double,
        inSoftErrorElapsedTimeThresholdOutdoor: Double
    )

    /**
     * count is sent separately from the array and is not checked against locationArray.size here.
     */
    override fun setListOfNonMergedInstructions(locationArray: Array<Location>, count: Int) =
        externalSetListOfNonMergedInstructions(locationArray, count)

    private external fun externalSetListOfNonMergedInstructions(
        locationArray: Array<Location>,
        count: Int
    )
}

/**
 * Codes outside -1 to 3, such as 7 or -2, also map to SkipLocation, the same result as -1.
 */
internal fun Int.toResult() = when (this) {
    -1 -> HandleLocationResult.SkipLocation
    0 -> HandleLocationResult.AdaptLocation
    1 -> HandleLocationResult.HardError
    2 -> HandleLocationResult.SoftError
    3 -> HandleLocationResult.Unknown
    else -> HandleLocationResult.SkipLocation
}
