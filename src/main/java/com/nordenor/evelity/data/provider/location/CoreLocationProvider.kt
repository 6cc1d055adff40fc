/*
 * Merges each fix from pointrLocationProvider with device acceleration and compass heading into
 * one Location stream. start launches all three sources, while stop and restart reach only the
 * location source. An indoor/outdoor flag, changed through switch or switchToIndoor, is read each
 * time a merged value is built. It decides whether level, location type and acceleration are
 * overridden, and the merged stream is thinned to at most one value per 50 ms.
 */
package com.nordenor.evelity.data.provider.location

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.domain.boundary.AccelerometerProvider
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.model.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.sample
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private val LOCATION_EMISSION_PERIOD = 50.toDuration(DurationUnit.MILLISECONDS)

internal class CoreLocationProvider(
    private val pointrLocationProvider: PointrLocationProvider,
    private val accelerometerProvider: AccelerometerProvider,
    private val headingProvider: HeadingProvider,
    private val navigationLogger: NavigationLogger
) : LocationProvider, LocationSensorProvider {

    // Starts indoor; only switch can set it to outdoor, because switchToOutdoor is private.
    private var isOutdoor: Boolean = false

    //region LocationProvider
    override fun start(permissionRequester: PermissionRequester) {
        pointrLocationProvider.start(permissionRequester)
        accelerometerProvider.startListening()
        headingProvider.startListening()
    }

    override fun stop() {
        pointrLocationProvider.stop()
    }

    override fun restart() {
        pointrLocationProvider.restart()
    }

    // combine emits whenever any source changes, once all three have a value; the two sensor flows
    // start with a value, so the first output waits for the first fix. Outdoor forces level 0 and
    // type OUTDOOR and attaches acceleration, while indoor keeps the fix's level and type and
    // clears acceleration.
    override fun currentLocation(): Flow<Location> =
        combine(
            pointrLocationProvider.currentLocation(),
            accelerometerProvider.currentAcceleration(),
            headingProvider.currentHeading()
        ) { location, acceleration, heading ->
            location.copy(
                level = if (isOutdoor) 0 else location.level,
                locationType = if (isOutdoor) Location.LocationType.OUTDOOR else location.locationType,
                compassHeading = heading,
                acceleration = if (isOutdoor) acceleration else null
            )
        }.sample(LOCATION_EMISSION_PERIOD)

    override fun currentLocationWithHeading(): Flow<Location> = currentLocation()

    override fun logNoLocationFound() = pointrLocationProvider.logNoLocationFound()
    //endregion

    //region LocationSensorProvider
    override fun switchToIndoor() {
        isOutdoor = false
        navigationLogger.logSwitchIndoorOrOutdoor(false)
    }

    // Toggles the flag; each change is logged with true meaning outdoor.
    override fun switch() = if (isOutdoor) switchToIndoor() else switchToOutdoor()
    //endregion

    //region Private
    private fun switchToOutdoor() {
        isOutdoor = true
        navigationLogger.logSwitchIndoorOrOutdoor(true)
    }
    //endregion
}
