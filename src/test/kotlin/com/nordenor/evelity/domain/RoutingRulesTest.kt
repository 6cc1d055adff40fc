/*
 * Checks two routing rules. Haversine distances are rounded to tens of meters. A direction is
 * chosen from the difference between a new bearing and the previous one, taking the shorter way
 * round.
 */
package com.nordenor.evelity.domain

import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Direction
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.usecase.routing.GetCleanDirectionFromBearingUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

class RoutingRulesTest {
    private fun at(lat: Double, lon: Double) = Location(latitude = lat, longitude = lon, level = 0, siteUuid = "s")

    @Test
    fun distancesAreRoundedHalfUpToTensOfMetersAndZeroForOnePoint() {
        val calculator = HaversineDistanceCalculator()
        assertEquals(0, calculator.distanceBetweenInMetersRoundedToNearest10(at(48.0, 2.0), at(48.0, 2.0)))
        // 0.001 degree of latitude is about 111 m
        assertEquals(110, calculator.distanceBetweenInMetersRoundedToNearest10(at(48.0, 2.0), at(48.001, 2.0)))
    }

    @Test
    fun directionTakesTheShortestTurnAcrossTheHalfTurn() {
        val direction = GetCleanDirectionFromBearingUseCase()
        fun turn(bearing: Float, last: Float) =
            direction(RawInstruction(at(0.0, 0.0), bearing, RawInstruction.Infrastructure.Flat), last)
        // -170 minus 170 is -340, which wraps to +20: a small turn, so straight ahead.
        assertEquals(Direction.STRAIGHT_AHEAD, turn(-170f, 170f))
        // -150 minus 177 is -327, which wraps to +33: slightly right.
        assertEquals(Direction.SLIGHTLY_RIGHT, turn(-150f, 177f))
        // 0 minus 90 is -90: left.
        assertEquals(Direction.LEFT, turn(0f, 90f))
        assertEquals(Direction.STRONGLY_RIGHT, turn(170f, 0f))
        // between two ranges' bounds: the turn, not straight ahead
        assertEquals(Direction.RIGHT, turn(119.95f, 0f))
    }
}
