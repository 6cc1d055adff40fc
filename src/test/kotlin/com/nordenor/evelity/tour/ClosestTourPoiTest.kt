/*
 * Checks GetClosestPoiOnTourUseCase with three stops spaced due north along one meridian, using
 * real haversine distances.
 */
package com.nordenor.evelity.tour

import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase.ClosestPoiOnTourResult.CloserPoiAvailable
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase.ClosestPoiOnTourResult.NearDeparture
import org.junit.Assert.assertEquals
import org.junit.Test

/** The "start at the closer POI?" offer: only when a later stop of the tour is nearer than its first. */
class ClosestTourPoiTest {
    /**
     * Each unit of north is 0.0001° of latitude, which places the stops at 0, 10 and 20.
     */
    private fun at(north: Int) = Location(48.0 + north * 0.0001, 2.0, 0, siteUuid = "site")
    private val tour = (0..2).map { PointOfInterest(it, "Stop $it", at(it * 10), 1, uuid = "poi-$it") }
    private val closest = GetClosestPoiOnTourUseCase(HaversineDistanceCalculator())

    @Test
    fun `a later stop nearer than the first is offered, otherwise the tour starts at its first stop`() {
        // At 19 the stops are 19, 9 and 1 units away, so stop 2 is nearest.
        assertEquals(CloserPoiAvailable(tour[2]), closest(at(19), tour))
        // At 9 the distances are 9, 1 and 11, so stop 1 is nearest.
        assertEquals(CloserPoiAvailable(tour[1]), closest(at(9), tour))
        // At 4 (distances 4, 6 and 16), and at -50, the first stop is nearest, so no other stop is
        // offered.
        assertEquals(NearDeparture, closest(at(4), tour))
        assertEquals(NearDeparture, closest(at(-50), tour))
    }
}
