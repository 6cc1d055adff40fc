/*
 * Checks the next-content use case against a faked repository that returns one POI's contents in a
 * given order, by asking for the content after each order in turn.
 */
package com.nordenor.evelity.geolocatedcontent

import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.fake
import com.nordenor.evelity.geolocatedcontent.core.usecase.GetNextContentIfAvailableUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** "Next content" follows the POI's reading order, whatever order the contents are stored in, and ends at the last. */
class NextContentTest {
    private fun content(order: Int) = GeoLocatedContent("c$order", "", "", "", "Content $order", "poi", order)
    /**
     * The fake answers getGeoLocatedContentForPoi with orders 3, 1, 2, so taking the neighbour by
     * list position would give the wrong result: after 3 would come 1.
     */
    private val next = GetNextContentIfAvailableUseCase(
        fake<GeoLocatedContentRepository>("getGeoLocatedContentForPoi" to listOf(content(3), content(1), content(2))),
    )

    @Test
    fun `next in reading order, none after the last`() = runBlocking {
        assertEquals(content(2), next(content(1)))
        assertEquals(content(3), next(content(2)))
        // 3 is the highest order, so nothing follows it.
        assertNull(next(content(3)))
    }
}
