/*
 * Turns each raw fix from the location provider into one of three streams: site-corrected states,
 * unchanged raw locations, or map positions. Every emission reads the current hard and soft error
 * timers and sends them to the navigation logger before producing a value. Correction hands each
 * fix and the caller's segment and site data to the adapt use case and keeps only the states it
 * returns. Corrected and map positions take accuracy, heading and site fields from the raw fix, so
 * only the position itself changes.
 */
package com.nordenor.evelity.data.provider.position

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState
import com.nordenor.evelity.domain.usecase.location.AdaptLocationUseCase
import com.nordenor.evelity.domain.usecase.location.GetErrorTimersUseCase
import com.nordenor.evelity.domain.usecase.map.GetMapLocationUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ProjectionCorrectLocationProvider(
    private val locationProvider: LocationProvider,
    private val adaptLocationUseCase: AdaptLocationUseCase,
    private val getMapLocationUseCase: GetMapLocationUseCase,
    private val filesLogger: FilesLogger,
    private val getErrorTimersUseCase: GetErrorTimersUseCase,
    private val navigationLogger: NavigationLogger,
) : CorrectLocationProvider {

    override fun correctLocation(
        segmentStart: Location,
        segmentEnd: Location,
        siteParameters: SiteParameters,
        shouldPauseTimer: Boolean,
    ): Flow<CorrectedLocationState> {
        return locationProvider.currentLocation()
            .map { location ->
                filesLogger.logRawLocation(location)
                // The timers are fetched again for each fix rather than once per flow, so each
                // logged pair reflects the timer values at that fix.
                val timers = getErrorTimersUseCase()
                navigationLogger.logErrorTimers(timers.hard, timers.soft)
                // The segment endpoints, site parameters and pause flag are fixed for the whole
                // flow; only the raw location varies between calls.
                when (val state = adaptLocationUseCase(location, segmentStart, segmentEnd, siteParameters, shouldPauseTimer)) {
                    is CorrectedLocationState.HardError -> CorrectedLocationState.HardError(state.location)
                    is CorrectedLocationState.ValidLocation -> {
                        // Only valid states get the raw metadata and the corrected-location file
                        // log; hard and soft errors are rebuilt around the adapted location as
                        // returned.
                        val correctedLocation = state.location.copyWithLocationMetadata(location)
                        filesLogger.logCorrectedLocation(correctedLocation)
                        CorrectedLocationState.ValidLocation(correctedLocation)
                    }
                    is CorrectedLocationState.SoftError -> CorrectedLocationState.SoftError(state.location)
                    // A null state yields null here, and filterNotNull then drops it, so that fix
                    // emits nothing downstream.
                    null -> null
                }
            }
            .filterNotNull()
    }

    override fun baseLocation(): Flow<Location> {
        return locationProvider.currentLocation()
            .map { location ->
                val timers = getErrorTimersUseCase()
                navigationLogger.logErrorTimers(timers.hard, timers.soft)
                // Unlike correctLocation, timers are logged before the raw fix here.
                filesLogger.logRawLocation(location)
                location
            }
    }

    override fun mapLocation(): Flow<Location> {
        return locationProvider.currentLocation()
            .map { location ->
                val timers = getErrorTimersUseCase()
                navigationLogger.logErrorTimers(timers.hard, timers.soft)
                // For example, a map-adjusted point keeps its new coordinates but carries the raw
                // fix's heading and accuracy.
                getMapLocationUseCase(location).copyWithLocationMetadata(location)
            }
    }

    // Keeps this position but takes accuracy, heading and site data from the raw location.
    private fun Location.copyWithLocationMetadata(location: Location): Location {
        return copy(
            accuracy = location.accuracy,
            heading = location.heading,
            headingAccuracy = location.headingAccuracy,
            headingAccuracyDegrees = location.headingAccuracyDegrees,
            locationType = location.locationType,
            siteUuid = location.siteUuid
        )
    }
}
