/*
 * Checks VectorsAndDotsCoordinatesWithinAreaDetector on a rectangle tilted by 45°. The
 * latitude/longitude box of its corners also holds points that lie outside the rectangle.
 */
package com.nordenor.evelity.sitebounds

import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.sitebounds.core.computation.DotCalculator
import com.nordenor.evelity.sitebounds.core.computation.VectorCalculator
import com.nordenor.evelity.sitebounds.core.computation.VectorsAndDotsCoordinatesWithinAreaDetector
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SiteBoundsDetectionTest {
    private val detector = VectorsAndDotsCoordinatesWithinAreaDetector(VectorCalculator(), DotCalculator())

    // A rectangle tilted by 45°: bottom-left (48.0, 2.0), bottom-right (48.001, 2.001), top-left (48.001, 1.999)
    private val tilted = SiteBounds(1, 48.0, 2.0, 48.001, 2.001, 48.001, 1.999, 7)

    private fun within(latitude: Double, longitude: Double) =
        detector.areCoordinatesWithinSite(Coordinates(latitude, longitude), tilted)

    @Test
    fun pointsInsideTheTiltedAreaAndOnItsCornersAreWithin() {
        // The rectangle's centre.
        assertTrue(within(48.001, 2.0))
        assertTrue(within(48.0, 2.0))
        assertTrue(within(48.001, 2.001))
    }

    @Test
    fun pointsInsideTheEnclosingBoxButOutsideTheTiltedAreaAreNot() {
        // within the latitude/longitude box of the corners, yet beyond an edge
        assertFalse(within(48.0002, 2.0009))
        assertFalse(within(48.0002, 1.9991))
        // behind the bottom-left corner and beyond the far corner
        assertFalse(within(47.9999, 2.0))
        // Just past the far corner at (48.002, 2.0).
        assertFalse(within(48.0021, 2.0))
    }
}
