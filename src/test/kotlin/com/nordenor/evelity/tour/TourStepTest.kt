package com.nordenor.evelity.tour

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.core.model.Tour
import com.nordenor.evelity.tour.core.usecase.GetCurrentTourArrivalPoiUseCase
import com.nordenor.evelity.tour.core.usecase.IncrementTourPositionUseCase
import com.nordenor.evelity.tour.data.cache.DefaultTourCache
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalViewDataWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TourStepTest {
    private fun poi(id: Int) = PointOfInterest(id, "Room $id", Location(48.0, 2.0, 0, siteUuid = "site"), 1, uuid = "poi-$id")

    @Test
    fun `each increment moves the arrival to the tour's next stop, the last one ends the tour`() {
        val cache = DefaultTourCache().apply { currentTour = Tour("Visit", listOf(poi(1), poi(2), poi(3)), "tour") }
        val arrival = GetCurrentTourArrivalPoiUseCase(cache)
        val increment = IncrementTourPositionUseCase(cache)

        val first = TourArrivalViewDataWrapper(arrival())
        assertEquals("Room 1" to 1, first.poiLabel to first.currentTourPosition)
        assertFalse(first.isFinalTourArrival)

        increment()
        val second = TourArrivalViewDataWrapper(arrival())
        assertEquals("Room 2" to 2, second.poiLabel to second.currentTourPosition)
        assertFalse(second.isFinalTourArrival)

        increment()
        val last = TourArrivalViewDataWrapper(arrival())
        assertEquals("Room 3" to 3, last.poiLabel to last.totalTourPois)
        assertTrue(last.isFinalTourArrival)
    }
}
