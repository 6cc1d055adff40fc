/*
 * Gathers the navigation engine's diagnostic values through the NavigationLogger callbacks and
 * publishes them as one multi-line report for a debug view. Each log call overwrites one or two
 * stored fields and then rebuilds the whole report through toString, posting it to a LiveData that
 * observers read. Fields that have not been logged yet keep their starting values (level -10,
 * distances, counter, heading values and timers -1, locations null), so the report shows those
 * values until real data arrives.
 */
package com.nordenor.evelity.presentation.scenario.debug

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordenor.evelity.corenavigation.boundary.Direction
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.domain.model.Location
import kotlin.math.roundToInt

/**
 * The Context is used only to turn the next instruction into a readable sentence.
 */
class DebugNavigationLogger(private val context: Context) : NavigationLogger {

    /**
     * Only updateString writes this field; observers see it as the read-only formattedText.
     */
    private val _formattedText = MutableLiveData<String>()
    val formattedText: LiveData<String> = _formattedText

    // region logger values
    private var level = -10
    private var departureLocation: Location? = null
    private var currentLocation: Location? = null
    private var nextInstruction: NavigationInstruction.MovingNavigationInstruction? = null
    private var arrivalLocation: Location? = null
    /**
     * The -1 starting values print as "-1.00 m" or "-1 s", which sets them apart from real
     * measurements in the report.
     */
    private var distanceCurrentInstruction = -1.0
    private var distanceBetweenUserAndCurrentInstruction = -1.0
    private var distanceBetweenUserAndNextInstruction = -1.0
    private var errorCounter = -1
    private var deviationState: Direction? = null
    private var headingLocation: Location? = null
    /**
     * This value may be NaN, which stringifyCurrentHeading handles before rounding.
     */
    private var currentHeading: Double = -1.0
    private var headingBearing: Double = -1.0
    private var angleToTurn: Double = -1.0
    private var hardErrorTimer: Double = -1.0
    private var softErrorTimer: Double = -1.0
    private var isOutdoor: Boolean = false
    // endregion

    // region logger interface

    override fun logDepartureLocation(location: Location) {
        this.departureLocation = location
        updateString()
    }

    override fun logArrivalLocation(location: Location) {
        this.arrivalLocation = location
        updateString()
    }

    override fun logCurrentLocation(location: Location) {
        this.currentLocation = location
        updateString()
    }

    override fun logLevel(level: Int) {
        this.level = level
        updateString()
    }

    override fun logLengthOfCurrentInstruction(distance: Double) {
        this.distanceCurrentInstruction = distance
        updateString()
    }

    override fun logDistanceBetweenUserAndBeginningOfInstruction(distance: Double) {
        this.distanceBetweenUserAndCurrentInstruction = distance
        updateString()
    }

    override fun logDistanceBetweenUserAndNextInstruction(distance: Double) {
        this.distanceBetweenUserAndNextInstruction = distance
        updateString()
    }

    override fun logErrorCounter(errorCounter: Int) {
        this.errorCounter = errorCounter
        updateString()
    }

    override fun logDeviationState(deviationState: Direction) {
        this.deviationState = deviationState
        updateString()
    }

    override fun logNextInstruction(nextInstruction: NavigationInstruction.MovingNavigationInstruction) {
        this.nextInstruction = nextInstruction
        updateString()
    }

    override fun logHeadingLocation(location: Location) {
        this.headingLocation = location
        updateString()
    }

    override fun logCurrentHeading(currentHeading: Double) {
        this.currentHeading = currentHeading
        updateString()
    }

    override fun logHeadingBearing(bearing: Double) {
        this.headingBearing = bearing
        updateString()
    }

    override fun logAngleToTurn(angle: Double) {
        this.angleToTurn = angle
        updateString()
    }

    override fun logErrorTimers(hard: Double, soft: Double) {
        // Both timers are stored before the single update, so one report always shows the two
        // values from the same call.
        this.hardErrorTimer = hard
        this.softErrorTimer = soft
        updateString()
    }

    override fun logSwitchIndoorOrOutdoor(isOutdoor: Boolean) {
        this.isOutdoor = isOutdoor
        updateString()
    }
    // endregion

    private fun updateString() {
        // postValue can be called from any thread. If several posts happen before the main thread
        // delivers them, observers receive only the last one, which is enough because every report
        // holds the full state.
        _formattedText.postValue(this.toString())
    }

    private fun getInstructionSentence(): String? {
        // Returns null when no next instruction has been logged, and the report then prints
        // "null".
        return nextInstruction?.let { stepInstruction ->
            MovingNavigationInstructionViewDataWrapper(stepInstruction).getSentence(context)
        }
    }

    override fun toString(): String {
        // trimIndent drops the blank first and last lines and the shared indentation. Null
        // locations print "null", and the timers are cut to whole seconds by toInt, so 4.9 becomes
        // "4 s".
        return """ 
            Current loc lat: ${currentLocation?.latitude} lng: ${currentLocation?.longitude}
            Current level: $level
            Current OrientationAccuracy ${currentLocation?.headingAccuracy}
            Current OrientationAccuracyDegrees ${currentLocation?.headingAccuracyDegrees}
            Current Accuracy ${currentLocation?.accuracy} m
            Current LocationType: ${currentLocation?.locationType}
            Distance between user -> current instruction: ${distanceBetweenUserAndCurrentInstruction.roundToTwoDecimal()} m
            Distance between user -> next instruction: ${distanceBetweenUserAndNextInstruction.roundToTwoDecimal()} m
            Distance between current instruction <-> next instruction: ${distanceCurrentInstruction.roundToTwoDecimal()} m
            Next instruction: ${getInstructionSentence()}
            Error counter: $errorCounter
            Deviation state: $deviationState
            Current heading: ${stringifyCurrentHeading()}
            Heading bearing: $headingBearing °
            Current heading - heading bearing: $angleToTurn °
            Hard error timer: ${hardErrorTimer.toInt()} s
            Soft error timer: ${softErrorTimer.toInt()} s
            isOutdoor: $isOutdoor
        """.trimIndent()
    }

    private fun stringifyCurrentHeading() =
        if (currentHeading.isNaN()) "NaN" else "${currentHeading.roundToInt()} °"

    /**
     * format uses the default locale, so the decimal separator may be a comma. For example,
     * 3.14159 becomes "3.14".
     */
    private fun Double.roundToTwoDecimal() = "%.2f".format(this)
}
