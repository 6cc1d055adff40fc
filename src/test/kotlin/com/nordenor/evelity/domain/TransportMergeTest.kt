/*
 * Checks how AddArrivalAndCurrentStationToTransportInstructionsUseCase fills transport
 * instructions with station names and platforms, and how it adds an arrival instruction at the end
 * of each run. Real site, floor and preference use cases sit over fakes. A location's latitude
 * gives the site id, and the site id gives a station name from the map. The floor repository
 * builds a platform description from its arguments, and a flag says whether the navigation map is
 * shown. The tests compare the merged list's size, infrastructures and arrival actions.
 */
package com.nordenor.evelity.domain

import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Floor
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Infrastructure.Transport
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.routing.AddArrivalAndCurrentStationToTransportInstructionsUseCase
import com.nordenor.evelity.domain.usecase.routing.GetFloorUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import com.nordenor.evelity.fake
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TransportMergeTest {
    private val parameters = SiteParameters(
        SiteType.METRO, null, 5.0, 10.0, 3, 8.0, 5.0, true, 5.0, 10.0, 5.0, 20.0, 20.0
    )
    // Each station is a site; a location's latitude names its site id
    private val sites = mapOf(1 to "Opera", 2 to "Bastille", 3 to "Nation")
    /**
     * Uses level -1 and a site uuid made from the id; the id is read back from the latitude.
     */
    private fun at(siteId: Int) = Location(latitude = siteId.toDouble(), longitude = 2.0, level = -1, siteUuid = "s$siteId")

    /**
     * Only the map flag differs between the two tests.
     */
    private fun addTransportData(mapShown: Boolean) = AddArrivalAndCurrentStationToTransportInstructionsUseCase(
        RequireSiteInsideBoundsUseCase(
            FindSiteInsideBoundsUseCase(
                fake<SiteBoundsRepository>("findCorrespondingSiteBoundsFor" to { args: Array<Any?> ->
                    val id = (args[0] as Location).latitude.toInt()
                    // The site bounds carry the id taken from the latitude, so each location is
                    // matched to its own station.
                    SiteBounds(id, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, id)
                }),
                GetSiteByIdUseCase(fake<SiteRepository>("getSiteWith" to { args: Array<Any?> ->
                    val id = args[0] as Int
                    // getValue throws for any id outside 1 to 3, so only these three stations
                    // exist.
                    Site(id, sites.getValue(id), null, "s$id", parameters = parameters)
                })),
            ),
            fake<CrashLogger>(),
        ),
        GetFloorUseCase(fake<FloorRepository>("getFloorBy" to { args: Array<Any?> ->
            Floor(0, "Platforms", "Platform ${args[1]}", args[0] as Int, args[1] as Int)
        })),
        GetInstructionsDetailedUseCase(
            fake<UserPreferenceRepository>("isNavigationMapEnabled" to mapShown)
        ),
    )

    /**
     * A Go step with no infrastructure; here it ends a transport run.
     */
    private fun walk(siteId: Int) = instruction(Action.Go, null, siteId)
    private fun instruction(action: Action, infrastructure: HumanInstruction.Infrastructure?, siteId: Int) = InstructionHumanized(
        HumanInstruction(action, HumanInstruction.Direction.STRAIGHT_AHEAD, infrastructure), null, 0.0, at(siteId)
    )

    @Test
    fun aTransportRunGetsItsStationsAndEndsWithAnArrivalAtTheNextWalk() = runBlocking {
        val route = listOf(
            walk(1),
            instruction(Action.Take, Transport.Subway(2), 1),
            instruction(Action.Continue, Transport.Subway(1), 2),
            walk(3),
        )

        // Builds the use case, then runs it on the route.
        val merged = addTransportData(mapShown = false)(route)

        // Four steps go in, plus one arrival inserted after the transport run.
        assertEquals(5, merged.size)
        // The boarding step at Opera gets its own station and the station of the walk that ends
        // the run, Nation, with no platform.
        assertEquals(Transport.Subway(2, "Opera", "Nation", null), merged[1].humanInstruction.infrastructure)
        // the platform description is given on the ride, not when boarding
        assertEquals(Transport.Subway(1, "Bastille", "Nation", "Platform 3"), merged[2].humanInstruction.infrastructure)
        // The arrival keeps the last ride's line without station details and triggers at the
        // position of the next walk.
        val arrival = merged[3]
        assertEquals(Action.ArrivalTransport("Nation"), arrival.humanInstruction.action)
        assertEquals(Transport.Subway(1), arrival.humanInstruction.infrastructure)
        assertEquals(at(3), arrival.instructionToTriggerAt)
        // The ending walk is kept unchanged after the arrival.
        assertEquals(route[3], merged[4])
    }

    @Test
    fun withTheMapShownThePlatformIsLeftOutAndEachRunFindsItsOwnArrival() = runBlocking {
        // Two runs, separated by a walk.
        val route = listOf(
            instruction(Action.Take, Transport.Tram(1), 1),
            walk(2),
            instruction(Action.Continue, Transport.Subway(4), 2),
            walk(3),
        )

        val merged = addTransportData(mapShown = true)(route)

        // Walks have no infrastructure and drop out, leaving each ride with its stations, followed
        // by its bare arrival.
        assertEquals(
            listOf(Transport.Tram(1, "Opera", "Bastille", null), Transport.Tram(1), Transport.Subway(4, "Bastille", "Nation", null), Transport.Subway(4)),
            merged.mapNotNull { it.humanInstruction.infrastructure },
        )
        // Each run's arrival names the station of the walk that follows it: Bastille for the tram,
        // Nation for the subway.
        assertEquals(listOf("Bastille", "Nation"), merged.mapNotNull { (it.humanInstruction.action as? Action.ArrivalTransport)?.siteName })
    }
}
