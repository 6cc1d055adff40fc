/*
 * Turns a site's stored bounds into MapBounds for the map, padded outward by a fixed offset on
 * every side. Returns null when the repository has no bounds for the site.
 */
package com.nordenor.evelity.navigation.cartography.core.usecase

import com.mapbox.geojson.Point
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.navigation.cartography.core.model.MapBounds
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Offset added to or subtracted from the raw coordinate values when padding.
 */
private const val BOUNDS_SIZE_KILOMETERS = 0.003

class ComputeSiteMapBoundsUseCase(
    private val siteBoundsRepository: SiteBoundsRepository
) {

    suspend operator fun invoke(
        siteId: Int
    ): MapBounds? {
        val siteBounds = siteBoundsRepository.findCorrespondingSiteBoundsFor(
            siteId = siteId
        ) ?: return null
        // Pairs the top-left latitude with the bottom-right longitude. bottomRight below takes the
        // top-left longitude.
        val topLeft = Coordinates(
            latitude = siteBounds.topLeftLatitude,
            longitude = siteBounds.bottomRightLongitude
        )
        val bottomRight = Coordinates(
            latitude = siteBounds.bottomRightLatitude,
            longitude = siteBounds.topLeftLongitude
        )
        // Example: a top-left latitude of 48.0 gives a northern edge of 48.003. southWest
        // subtracts the same 0.003 from bottomRight.
        val northEast = Point.fromLngLat(
            topLeft.longitude + BOUNDS_SIZE_KILOMETERS,
            topLeft.latitude + BOUNDS_SIZE_KILOMETERS
        )
        val southWest = Point.fromLngLat(
            bottomRight.longitude - BOUNDS_SIZE_KILOMETERS,
            bottomRight.latitude - BOUNDS_SIZE_KILOMETERS
        )

        return MapBounds(
            northEast = northEast,
            southWest = southWest
        )
    }

    private fun formatDecimal(
        number: Double
    ) = BigDecimal(number)
        .setScale(6, RoundingMode.FLOOR)
        .toDouble()
}
