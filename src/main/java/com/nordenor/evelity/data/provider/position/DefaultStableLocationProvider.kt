/*
 * Wraps a raw LocationProvider so that each request yields one usable fix. The default search, and
 * the short one for POLESTAR places, collect locations until one passes the site's accuracy
 * threshold or is OUTDOOR, and fall back to the last inaccurate one at timeout. The first such
 * search waits up to 30 seconds and every later one 5 seconds, through the shared
 * hasWaitedLongEnough flag. The short search for other providers waits 1 second, then takes the
 * first location within 9 seconds.
 */
package com.nordenor.evelity.data.provider.position

import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first


private const val SHORT_WAITING_TIME_IN_MILLIS = 1000L
private const val FALLBACK_SHORT_WAITING_TIME_IN_MILLIS = 9000L
private const val START_WAITING_TIME = 30000L
private const val POLESTAR_LOCATION_WAITING_TIME = 5000L

class DefaultStableLocationProvider(
    private val notStableLocationProvider: LocationProvider,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase
) : StableLocationProvider {

    /**
     * Set at the start of the first timed search, even if that search finds nothing, and never
     * reset.
     */
    private var hasWaitedLongEnough = false

    override suspend fun getDefaultMostAccurateLocationOnPositionOrTimeout(): StableLocation =
        getMostAccurateLocationOrTimeout()

    override suspend fun getShortMostAccurateLocationOnPositionOrTimeout(): StableLocation {
        val place = requireCurrentPlaceUseCase()
        if (place.parameters.locationProvider == LocationProviderType.POLESTAR) {
            return getMostAccurateLocationOrTimeout()
        } else {
            // This pause runs before collection starts, so locations emitted during it are only
            // seen if the source flow replays them.
            delay(1000)
            var location: Location? = null
            withTimeoutOrNull(9000) {
                launch {
                    notStableLocationProvider.currentLocation().collect {
                        location = it
                        // Cancels the collecting coroutine after the first value, which lets
                        // withTimeoutOrNull finish early; on timeout location stays null.
                        cancel()
                    }
                }
            }
            return location?.let {
                StableLocation.StableLocationFound(it)
            } ?: StableLocation.StableLocationNotFound
        }
    }

    private suspend fun getMostAccurateLocationOrTimeout(): StableLocation {
        var accurateLocation: Location? = null
        var notAccurateLocation: Location? = null
        val locationWaitingTimeInMillis = getLocationWaitingTimeInMillis()
        withTimeoutOrNull(locationWaitingTimeInMillis) {
            hasWaitedLongEnough = true
            launch {
                notStableLocationProvider.currentLocation().collect {
                    // OUTDOOR fixes count as accurate whatever their accuracy. With a threshold of
                    // 5, an INDOOR fix with accuracy 3.2 ends the search, while one with 7.0 is
                    // only kept as a fallback and is replaced by each later inaccurate fix.
                    if (isLocationAccurate(it) || it.locationType == Location.LocationType.OUTDOOR) {
                        accurateLocation = it
                        cancel()
                    } else {
                        notAccurateLocation = it
                    }
                }
            }
        }

        // Prefers the accurate fix, then the latest inaccurate one; only when neither arrived is
        // the miss logged on the raw provider.
        return accurateLocation?.let {
            StableLocation.StableLocationFound(it)
        } ?: notAccurateLocation?.let {
            StableLocation.StableLocationFound(it)
        } ?: let {
            notStableLocationProvider.logNoLocationFound()
            StableLocation.StableLocationNotFound
        }
    }

    // The first search gets the long timeout, later searches the short one
    private fun getLocationWaitingTimeInMillis(): Long =
        if (!hasWaitedLongEnough) 30000L else 5000L


    /**
     * Suspends until the heading flow emits once, with no timeout.
     */
    override suspend fun getCurrentLocation(): Location =
        notStableLocationProvider.currentLocationWithHeading().first()

    /**
     * Looks up the site by the location's siteUuid for every collected value; an accuracy equal to
     * or below the threshold passes.
     */
    private suspend fun isLocationAccurate(location: Location) =
        getSiteByUuidUseCase(location.siteUuid).parameters.locationAccuracyThreshold >= location.accuracy
}
