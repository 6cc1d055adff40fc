/*
 * Checks PickBestFirstHeadingUseCase on straight routes running north. The fake location
 * repository records each pair of points it is asked a bearing for and always answers 57. The fake
 * site repository serves one site whose parameters set the first-instruction threshold. JUnit
 * makes a new instance for each test, so the recorded bearings start empty in each one.
 */
package com.nordenor.evelity.domain

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.HeadingType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.routing.PickBestFirstHeadingUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.fake
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FirstHeadingTest {
    // first-instruction distance threshold of 20 m
    private val parameters = SiteParameters(
        SiteType.OTHER, null, 5.0, 10.0, 3, 8.0, 5.0, true, 5.0, 10.0, 20.0, 20.0, 20.0
    )
    /**
     * Each bearing request is appended here, so a test can check how many were made and between
     * which points.
     */
    private val bearings = mutableListOf<Pair<Location, Location>>()
    private val pickBestFirstHeading = PickBestFirstHeadingUseCase(
        HaversineDistanceCalculator(),
        fake<LocationRepository>("computeBearingBetweenLocations" to { args: Array<Any?> ->
            bearings += args[0] as Location to args[1] as Location
            // A fixed answer, so the first step's orientation can be checked against it.
            57f
        }),
        GetSiteByUuidUseCase(fake<SiteRepository>("getSiteByUuid" to Site(1, "Hall", null, "site", parameters = parameters))),
    )

    // 0.0001 degree of latitude is about 11 m
    private fun at(north: Int) = Location(latitude = 48.0 + north * 0.0001, longitude = 2.0, level = 0, siteUuid = "site")
    /**
     * A plain Go straight-ahead step triggered at the given position, with an optional
     * infrastructure.
     */
    private fun go(north: Int, infrastructure: HumanInstruction.Infrastructure? = null) = InstructionHumanized(
        HumanInstruction(Action.Go, HumanInstruction.Direction.STRAIGHT_AHEAD, infrastructure), null, 0.0, at(north)
    )

    @Test
    fun theStepClosestToTheThresholdBecomesTheHeadingAndTheStepsBeforeItAreDropped() = runBlocking {
        // steps at about 11, 22 and 44 m from the start: 22 m is the closest to 20 m
        val route = listOf(go(0), go(1), go(2), go(4))

        // Distances to the 20 m threshold: |11 - 20| = 9, |22 - 20| = 2 and |44 - 20| = 24. The
        // step at at(2) wins, and the step at at(1) before it is dropped.
        val picked = pickBestFirstHeading(route)

        assertEquals(listOf(at(0), at(2), at(4)), picked.map { it.instructionToTriggerAt })
        assertEquals(57.0, picked[0].instructionToTriggerOnOrientation, 0.0)
        // One bearing, from the start to the chosen step, gives the first step's orientation.
        assertEquals(at(0) to at(2), bearings.single())
        assertEquals(listOf(HeadingType.NotAHeading, HeadingType.Heading, HeadingType.NotAHeading), picked.map { it.headingType })
    }

    @Test
    fun aRouteStartingWithAnInfrastructureKeepsEveryStepAndAShortOneIsLeftAlone() = runBlocking {
        // The first step carries a door.
        val route = listOf(go(0, HumanInstruction.Infrastructure.Door), go(1), go(4))

        val picked = pickBestFirstHeading(route)

        assertEquals(route.map { it.instructionToTriggerAt }, picked.map { it.instructionToTriggerAt })
        assertEquals(HeadingType.InfrastructureAsFirstInstruction, picked[0].headingType)
        // A one-step route comes back unchanged.
        assertEquals(listOf(go(0)), pickBestFirstHeading(listOf(go(0))))
        // Neither route asked for a bearing.
        assertEquals(emptyList<Pair<Location, Location>>(), bearings)
    }
}
