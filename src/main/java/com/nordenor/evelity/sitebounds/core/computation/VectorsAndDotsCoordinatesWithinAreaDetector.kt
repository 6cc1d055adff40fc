/*
 * Decides whether a coordinate falls inside a site's area. It projects the three stored corners
 * and the point onto a plane, builds vectors from the bottom-left corner and compares dot
 * products. Control runs from site bounds to area bounds, then to vectors, then to four dot
 * products, and finally to a four-part result.
 */
package com.nordenor.evelity.sitebounds.core.computation

import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.sitebounds.core.boundary.CoordinatesWithinAreaDetector
import kotlin.math.cos

internal class VectorsAndDotsCoordinatesWithinAreaDetector(
    private val vectorCalculator: VectorCalculator,
    private val dotCalculator: DotCalculator,
): CoordinatesWithinAreaDetector {
    // M lies inside the area when its projections on BA and BC fall between 0 and |BA|² resp. |BC|²
    override fun areCoordinatesWithinSite(
        coordinates: Coordinates,
        siteBounds: SiteBounds
    ): Boolean {
        val areaBounds = siteBounds.toAreaBounds()
        val vectors = vectorized(areaBounds, coordinates)
        val dots = computeDotProducts(vectors)
        // Example: BA=(0,10), BC=(5,0) and BM=(2,3) give BA·BM=30, which lies in [0,100], and
        // BC·BM=10, which lies in [0,25], so the point is inside. BM=(6,3) gives BC·BM=30, which
        // is above 25, so the point is outside.
        return CoordinatesWithinAreaResult(
            isOnSameSideOfA = dots.BABM.isSuperiorOrEqual(0.0),
            distanceFromBAIsOk = dots.BABM.isInferiorOrEqual(dots.BABA.value),
            isOnSameSideOfC = dots.BCBM.isSuperiorOrEqual(0.0),
            distanceFromBCIsOk = dots.BCBM.isInferiorOrEqual(dots.BCBC.value)
        ).isWithin()
    }

    // Equirectangular projection centred on the mean latitude of the three corners
    private fun vectorized(area: AreaBounds, coordinates: Coordinates): Vectors {
        val meanLatitude = (area.bottomLeft.latitude + area.topLeft.latitude + area.bottomRight.latitude) / 3
        // At a mean latitude of 60° the factor is 0.5, so a degree of longitude counts half as
        // much as a degree of latitude.
        val equirectangularProjectionConst = cos(Math.toRadians(meanLatitude))
        // B is the bottom-left corner, A the top-left, C the bottom-right and M the tested point.
        return Vectors(
            vectorCalculator.computeWithCoordinates(
                area.bottomLeft.toPoint(equirectangularProjectionConst),
                area.topLeft.toPoint(equirectangularProjectionConst)
            ),
            vectorCalculator.computeWithCoordinates(
                area.bottomLeft.toPoint(equirectangularProjectionConst),
                area.bottomRight.toPoint(equirectangularProjectionConst)
            ),
            vectorCalculator.computeWithCoordinates(
                area.bottomLeft.toPoint(equirectangularProjectionConst),
                coordinates.toPoint(equirectangularProjectionConst)
            )
        )
    }

    /**
     * BA·BA and BC·BC are the squared edge lengths that serve as the upper limits.
     */
    private fun computeDotProducts(areaVectors: Vectors): DotProducts {
        return DotProducts(
            dotCalculator.computeWithVectors(areaVectors.BA, areaVectors.BM),
            dotCalculator.computeWithVectors(areaVectors.BC, areaVectors.BM),
            dotCalculator.computeWithVectors(areaVectors.BA, areaVectors.BA),
            dotCalculator.computeWithVectors(areaVectors.BC, areaVectors.BC)
        )
    }
}

private data class Vectors(
    val BA: Vector,
    val BC: Vector,
    val BM: Vector
)

private data class DotProducts(
    val BABM : Dot,
    val BCBM : Dot,
    val BABA : Dot,
    val BCBC : Dot,
)
