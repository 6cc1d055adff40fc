/*
 * Boundary for location streams: raw base positions, map-adjusted positions and corrections along
 * a route segment.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState

import kotlinx.coroutines.flow.Flow

interface CorrectLocationProvider {
    fun baseLocation(): Flow<Location>
    fun mapLocation(): Flow<Location>
    /**
     * Emits correction states for positions along the segment from segmentStart to segmentEnd
     * under the site parameters. shouldPauseTimer defaults to false.
     */
    fun correctLocation(
        segmentStart: Location,
        segmentEnd: Location,
        siteParameters: SiteParameters,
        shouldPauseTimer: Boolean = false,
    ): Flow<CorrectedLocationState>
}
