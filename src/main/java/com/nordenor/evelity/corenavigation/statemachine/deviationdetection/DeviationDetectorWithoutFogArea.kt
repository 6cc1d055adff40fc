/*
 * Keeps a per-segment count of wrong-direction readings and reports a deviation only when the last
 * reading was wrong and the count has reached the site threshold. Each location update refreshes
 * the threshold, resets the count if the segment changed, asks the use case for a direction, and
 * moves the count up or down. deviationState reads the stored count and last direction, so it
 * reflects the latest update; before any update, the null direction yields NoDeviation.
 */
package com.nordenor.evelity.corenavigation.statemachine.deviationdetection

import com.nordenor.evelity.corenavigation.boundary.DeviationDetector
import com.nordenor.evelity.corenavigation.boundary.DeviationDetectorState
import com.nordenor.evelity.corenavigation.boundary.Direction
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.usecase.WrongWayDetectorWithoutFogAreaUseCase
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.Segment
import com.nordenor.evelity.domain.model.navigation.UserLocationOnSegment

/**
 * This class implements DeviationDetector Interface
 * It registers errors and decides whether the measurements indicate that the user is
 * following the correct path or not.
 */
class DeviationDetectorWithoutFogArea(
    private val wrongWayDetectorUseCase: WrongWayDetectorWithoutFogAreaUseCase,
    private val navigationLogger: NavigationLogger,
) : DeviationDetector {

    /**
     * Stays within 0..threshold: increments stop at the threshold and decrements stop at zero.
     */
    private var wrongDirectionCounter: Int = 0
    private var previousDirection: Direction? = null
    private var previousLocation: Location? = null
    private var currentSegment: Segment? = null
    private var threshold: Int = 0

    override suspend fun onNewLocationOnSegment(
        userLocationOnSegment: UserLocationOnSegment,
        siteParameters: SiteParameters
    ){
        // Read on every update, before counting, so the cap always uses the current site value.
        threshold = siteParameters.cumulatedErrorsThreshold
        // On a segment change the count is reset to 0 before this reading is counted, so errors
        // never carry over between segments.
        if (isNewSegment(userLocationOnSegment)) onNewSegment(userLocationOnSegment.segment)

        val direction = wrongWayDetectorUseCase(
            userLocationOnSegment,
            siteParameters
        )
        navigationLogger.logDeviationState(direction)
        // Any other direction leaves the count unchanged but is still stored as previousDirection,
        // which prevents a Deviation result.
        when (direction) {
            Direction.RightDirection -> {
                onRightWay()
            }

            Direction.WrongDirection -> {
                onDeviation()
            }

            else -> {}
        }

        previousDirection = direction
        previousLocation = userLocationOnSegment.userLocation
    }

    override fun reset() {
        wrongDirectionCounter = 0
        navigationLogger.logErrorCounter(0)
    }

    /**
     * isReinsuranceInstruction is ignored here. With threshold 3, readings W, W, W give count 3
     * and Deviation; a following R gives 2 and NoDeviation; one more W gives Deviation again. With
     * threshold 0, any last wrong reading means Deviation.
     */
    override fun deviationState(isReinsuranceInstruction: Boolean): DeviationDetectorState =
        if (previousDirection == Direction.WrongDirection &&
            wrongDirectionCounter >= threshold
        ) {
            DeviationDetectorState.Deviation
        } else {
            DeviationDetectorState.NoDeviation
        }

    private fun isNewSegment(userLocationOnSegment: UserLocationOnSegment): Boolean =
        userLocationOnSegment.segment != currentSegment

    /**
     * With threshold 3, five wrong readings still leave the count at 3, so a single right reading
     * drops it below the threshold.
     */
    private fun onDeviation() {
        // Increment counter if not already at maximum
        // this is to allow going back to NoDeviation quickly if there is backtrack
        if (wrongDirectionCounter < threshold) wrongDirectionCounter++
        logData()
    }

    private fun onRightWay() {
        // Decrement counter if not already at minimum
        if (wrongDirectionCounter > 0) wrongDirectionCounter--
        logData()
    }

    /**
     * Resets before storing the segment, so the zeroed count is logged for the new segment.
     */
    private fun onNewSegment(newSegment: Segment) {
        reset()
        currentSegment = newSegment
    }

    private fun logData() {
        navigationLogger.logErrorCounter(wrongDirectionCounter)
    }

}
