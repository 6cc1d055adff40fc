/*
 * Checks how NavigationMapViewStateBuilder.computeNewState turns the previous view state, a
 * location, the current instruction and the roadmap into the next map state. The builder runs on
 * fake repositories: one site with fixed parameters, one set of site bounds, and floors whose name
 * is built from the level asked for. Each test chains calls, passing each result back in as the
 * next call's previous state. Because of this, the redraw, recompute and loading flags asserted at
 * each step depend on what changed since the call before.
 */
package com.nordenor.evelity.navigation.cartography

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.OutdoorSentence
import com.nordenor.evelity.corenavigation.usecase.ComputeDistanceTravelledSinceDepartureUseCase
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.model.Floor
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.usecase.routing.GetFloorUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.navigation.cartography.core.usecase.ComputeSiteMapBoundsUseCase
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewModel.NavigationMapViewState
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewStateBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationMapViewStateTest {
    private val parameters = SiteParameters(
        SiteType.MUSEUM, "musee-map", 3.0, 6.0, 3, 8.0, 5.0, true, 5.0, 10.0, 20.0, 4.0, 5.0
    )
    /**
     * The getFloorBy fake answers with a lambda over the call's arguments, so every level gets its
     * own floor. The assertions below show that args[0] is the level: level 0 gives "Level 0" and
     * level 1 gives "Level 1".
     */
    private val builder = NavigationMapViewStateBuilder(
        GetSiteByUuidUseCase(fake<SiteRepository>("getSiteByUuid" to Site(7, "Musée", null, "site", parameters = parameters))),
        ComputeSiteMapBoundsUseCase(fake<SiteBoundsRepository>(
            "findCorrespondingSiteBoundsFor" to SiteBounds(1, 48.0, 2.0, 48.0, 2.01, 48.01, 2.0, 7)
        )),
        ComputeDistanceTravelledSinceDepartureUseCase(),
        GetFloorUseCase(fake<FloorRepository>("getFloorBy" to { args: Array<Any?> ->
            Floor(1, "Level ${args[0]}", "", args[0] as Int, args[1] as Int)
        })),
    )

    /**
     * Each unit of north moves the fix 0.0001 degree of latitude, about 11 m. The longitude stays
     * fixed, and the site uuid matches the fake site's, so every fix lies on the one test site.
     */
    private fun at(north: Int, level: Int = 0, accuracy: Float = 2f) =
        Location(48.0 + north * 0.0001, 2.0, level, accuracy = accuracy, siteUuid = "site")

    /**
     * distanceFromPrevious is north * 11, so step(0), step(5) and step(10) carry 0, 55 and 110.
     * The sentence is empty and the icon is 0, because only position and distance matter here.
     */
    private fun step(north: Int) = GuidanceNavigationInstruction(
        sentence = OutdoorSentence(""), iconRes = 0, instructionToTriggerOnOrientation = 0.0, instructionToTriggerAt = at(north),
        distanceFromPrevious = north * 11,
    )

    private val roadmap = listOf(step(0), step(5), step(10))

    @Test
    fun `the route is drawn on the site's level once, then only when the instruction changes`() = runBlocking {
        // The first call starts from the default state, so everything must be drawn. That means
        // the building level, the roadmap, the floor name for level 0 and camera bounds from the
        // site bounds, with loading ended.
        val first = builder.computeNewState(NavigationMapViewState(), at(0), roadmap[0], roadmap)
        assertEquals(roadmap, first.roadmap)
        assertEquals("musee-map", first.currentSiteIdentifier)
        assertEquals("Level 0", first.currentFloorName)
        assertTrue(first.shouldRedrawBuildingLevel && first.shouldRedrawRoadmap && !first.isLoading)
        // The expected north-east latitude of 48.013 lies above 48.01, the highest latitude in the
        // fake bounds, checked to within 1e-5.
        assertEquals(48.013, first.cameraBounds!!.northEast.latitude(), 1e-5)
        // A fix with accuracy 2 is expected to be reported as 4.0 after correction with this
        // site's parameters.
        assertEquals(4.0, first.locationAccuracyCorrected, 0.0)

        // Moving one unit while on the same instruction and level changes nothing that needs
        // redrawing, and the camera bounds carry over unchanged.
        val walking = builder.computeNewState(first, at(1), roadmap[0], roadmap)
        assertFalse(walking.shouldRedrawBuildingLevel || walking.shouldRedrawRoadmap)
        assertEquals(first.cameraBounds, walking.cameraBounds)

        // Moving to roadmap[1] redraws the roadmap. Of the total 0 + 55 + 110 = 165, the 55 up to
        // the second step count as travelled, so the progress is 55/165, a third.
        val next = builder.computeNewState(walking, at(5), roadmap[1], roadmap)
        assertTrue(next.shouldRedrawRoadmap)
        assertEquals(ComputeDistanceTravelledSinceDepartureUseCase.DistanceTravelled(55, 55f / 165), next.distanceTravelled)
        // A route of no length (its arrival where it starts) is 0 % travelled, a progress the card can show (not NaN).
        val none = ComputeDistanceTravelledSinceDepartureUseCase.DistanceTravelled(0, 0f)
        assertEquals(none, ComputeDistanceTravelledSinceDepartureUseCase()(listOf(step(0)), step(0), none, true))

        // The same position and instruction on level 1 is enough to redraw the building level and
        // clear the annotations. The floor name then follows the new level.
        val upstairs = builder.computeNewState(next, at(5, level = 1), roadmap[1], roadmap)
        assertTrue(upstairs.shouldRedrawBuildingLevel && upstairs.shouldCleanAnnotations)
        assertEquals("Level 1", upstairs.currentFloorName)
    }

    @Test
    fun `a deviation asks once for a recompute, which clears the route, and no instruction resets the map`() = runBlocking {
        // A guided state is built first, so the deviation below happens during a route already
        // drawn.
        val guided = builder.computeNewState(NavigationMapViewState(), at(0), roadmap[0], roadmap)

        // A deviation asks for a recompute and shows loading without redrawing the old route. The
        // next line repeats the same deviation from that state, and no second request is expected.
        val deviation = builder.computeNewState(guided, at(2), NavigationInstruction.DeviationInstruction, roadmap)
        assertTrue(deviation.shouldRecompute && deviation.isLoading && !deviation.shouldRedrawRoadmap)
        assertFalse(builder.computeNewState(deviation, at(2), NavigationInstruction.DeviationInstruction, roadmap).shouldRecompute)

        // Once recomputing starts, the roadmap is emptied, even though the old roadmap is still
        // passed in. The annotations are cleared and loading stays on.
        val recomputing = builder.computeNewState(deviation, at(2), NavigationInstruction.RecomputingInstruction, roadmap)
        assertEquals(emptyList<Any>(), recomputing.roadmap)
        assertTrue(recomputing.shouldCleanAnnotations && recomputing.isLoading)

        // A null instruction gives back the default state whatever came before, including the
        // route passed in.
        assertEquals(NavigationMapViewState(), builder.computeNewState(recomputing, at(2), null, roadmap))
    }
}
