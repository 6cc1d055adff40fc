/*
 * Finds the site of a place that lies nearest the user's last known location and returns its
 * label. Distances are measured from that location to each site's georeference point, in meters,
 * through the distance calculator.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.toLocation

class GetClosestSiteNameForPlaceUseCase(
    private val siteRepository: SiteRepository,
    private val locationRepository: LocationRepository,
    private val distanceCalculator: DistanceCalculator,
) {
    // Returns null unless the user location is known, the place has several sites
    // and at least one of them has a georeference point
    suspend operator fun invoke(placeUuid: String): String? {
        val sites = siteRepository.getAllSitesOfPlace(placeUuid)
        val lastLocation = locationRepository.awaitLastLocation()
        return if (lastLocation != null && sites.size > 1 && !sites.all { it.georeferencePoint == null }) {
            // Sites without a georeference point map to null here and are dropped by filterNotNull
            // below, so only sites with a point are compared.
            val siteToDistance = sites.map { site ->
                site.georeferencePoint?.let { georeferencePoint ->
                    SiteToDistance(site, distanceCalculator.distanceBetweenInMeters(lastLocation, georeferencePoint.toLocation()))
                }
            }
            // minByOrNull keeps the first minimum, so ties go to the earlier site in repository
            // order; for example, distances 120, 80, 80 pick the second site.
            siteToDistance.filterNotNull().minByOrNull { it.distance }?.site?.label
        } else null
    }

    private data class SiteToDistance(val site: Site, val distance: Double)
}
