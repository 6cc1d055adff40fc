/*
 * Adapts the Pointr SDK's positioning callbacks into a single shared flow of domain Location
 * values. start registers a state listener and starts the SDK. When the SDK reports RUNNING, that
 * listener attaches the position-manager listener and removes itself. Each calculated location is
 * converted on a background coroutine, checked against site bounds, and emitted with the matching
 * site's uuid; locations inside no site are dropped.
 */
package com.nordenor.evelity.data.provider.location

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.data.provider.crashlogger.exception.PointrInitializationException
import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PositionManager
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class PointrLocationProvider constructor(
    private val pointr: Pointr?,
    private val navigationLogger: NavigationLogger,
    private val crashLogger: CrashLogger,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
) : LocationProvider {
    /**
     * Has no replay or buffer, so a location emitted while nobody collects is discarded, and new
     * collectors only see later locations; emit suspends until every current collector has taken
     * the value.
     */
    private val currentLocation =
        MutableSharedFlow<Location>()

    /**
     * Removing itself on RUNNING means the position-manager listener is added once per
     * registration made by start. Validation and registration failures go to the crash logger with
     * no extra attributes, and the listener stays registered in that case.
     */
    private val pointrListener = object : PointrListener {
        override fun onStateUpdated(state: Pointr.State?) {
            when (state) {
                Pointr.State.RUNNING -> {
                    onPointrRunning()
                    pointr?.removeListener(this)
                }

                Pointr.State.FAILED_VALIDATION,
                Pointr.State.FAILED_REGISTRATION -> {
                    crashLogger.logException(PointrInitializationException(), mapOf())
                }

                else -> { /* nothing to do */
                }
            }
        }
    }
    /**
     * Only calculated locations are used; level changes, fading, lost position and service state
     * changes are ignored.
     */
    private val positionManagerListener = object : PositionManager.Listener {
        override fun onPositionManagerDetectedPositionLevelChange(level: Level) {
            // no implementation
        }

        override fun onPositionManagerPositionIsFading() {
            // no implementation
        }

        override fun onPositionManagerPositioningServiceStateChangedTo(positioningServiceState: PositioningTypes.PositioningServiceState?) {
            // no implementation
        }

        override fun onPositionManagerPositionIsLost() {
            // no implementation
        }

        override fun onPositionManagerCalculatedLocation(location: CalculatedLocation?) {
            onNewLocationReceived(location)
        }
    }


    override fun start(permissionRequester: PermissionRequester) {
        // When the SDK already reports RUNNING, nothing is registered or started here.
        if (pointr?.state != Pointr.State.RUNNING) {
            pointr?.addListener(pointrListener)
            pointr?.start() //Start positioning
        }
    }

    private fun onPointrRunning() {
        pointr?.positionManager?.addListener(positionManagerListener)
    }

    override fun stop() {
        pointr?.stop()
    }

    /**
     * Stops and starts the SDK without adding or removing either listener.
     */
    override fun restart() {
        pointr?.stop()
        pointr?.start()
    }

    override fun logNoLocationFound() {
        // no implementation
    }

    override fun currentLocation(): Flow<Location> = currentLocation
    override fun currentLocationWithHeading(): Flow<Location> = currentLocation

    /**
     * Null callbacks are skipped. Each non-null location gets its own coroutine on the default
     * dispatcher, so conversion, the site lookup and the suspending emit do not run on the SDK's
     * callback thread.
     */
    private fun onNewLocationReceived(pointrLocation: CalculatedLocation?) {
        pointrLocation?.let { pointLocation ->
            GlobalScope.launch(Dispatchers.Default) {
                // Heading values pass through Math.toDegrees, so they are read as radians: a
                // heading of 1.5708 becomes about 90.0. A missing level maps to index 0, and
                // siteUuid gets its value only after the site lookup below.
                val location = Location(
                    latitude = pointLocation.lat,
                    longitude = pointLocation.lon,
                    level = pointLocation.level?.index ?: 0,
                    accuracy = pointLocation.accuracy.toFloat(),
                    heading = Math.toDegrees(pointLocation.heading),
                    headingAccuracy = pointLocation.headingAccuracyClass.toEvelityHeadingAccuracy(),
                    headingAccuracyDegrees = Math.toDegrees(pointLocation.headingAccuracy).toFloat(),
                    locationType = pointLocation.type.toEvelityLocationType(),
                    siteUuid = ""
                )
                // Only locations that the use case places inside a site are logged and emitted;
                // the emitted copy carries that site's uuid.
                findSiteInsideBoundsUseCase.invoke(location)?.let { site ->
                    navigationLogger.logCurrentLocation(location)
                    navigationLogger.logLevel(location.level)
                    currentLocation.emit(location.copy(siteUuid = site.uuid))
                }
            }
        }
    }

    /**
     * Maps the SDK's two heading accuracy classes one to one onto the domain's.
     */
    private fun CalculatedLocation.HeadingAccuracyClass.toEvelityHeadingAccuracy(): Location.HeadingAccuracy {
        return when (this) {
            CalculatedLocation.HeadingAccuracyClass.LOW -> Location.HeadingAccuracy.LOW
            CalculatedLocation.HeadingAccuracyClass.HIGH -> Location.HeadingAccuracy.HIGH
        }
    }

    /**
     * Maps the SDK's four location types one to one onto the domain's.
     */
    private fun CalculatedLocation.LocationType.toEvelityLocationType(): Location.LocationType {
        return when (this) {
            CalculatedLocation.LocationType.UNKNOWN -> Location.LocationType.UNKNOWN
            CalculatedLocation.LocationType.OUTDOOR -> Location.LocationType.OUTDOOR
            CalculatedLocation.LocationType.TRANSITION -> Location.LocationType.TRANSITION
            CalculatedLocation.LocationType.INDOOR -> Location.LocationType.INDOOR
        }
    }
}
