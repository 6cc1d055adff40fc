/*
 * Adapts NAO SDK positioning callbacks into a Location flow plus crash-log reports. start creates
 * and starts one SDK handle, keyed by the current place, with this instance as its listeners;
 * later calls do nothing until stop. Each fix is matched to a site and floor off the main thread,
 * then emitted on the main thread only when a site is found. Error, sync-failure and status
 * callbacks remember the latest code and status, which logNoLocationFound attaches to its own
 * report, and the SDK's Bluetooth and location requests go to the requester saved at start.
 */
package com.nordenor.evelity.data.provider.location

import android.content.Context
import android.util.Log
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.data.provider.crashlogger.exception.NaoErrorException
import com.nordenor.evelity.data.provider.crashlogger.exception.NaoNoLocationFoundException
import com.nordenor.evelity.data.provider.crashlogger.exception.NaoStatusErrorException
import com.nordenor.evelity.data.provider.crashlogger.exception.NaoSynchronizationFailedException
import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.polestar.naosdk.api.external.NAOERRORCODE
import com.polestar.naosdk.api.external.NAOLocationHandle
import com.polestar.naosdk.api.external.NAOLocationListener
import com.polestar.naosdk.api.external.NAOSensorsListener
import com.polestar.naosdk.api.external.NAOSyncListener
import com.polestar.naosdk.api.external.TNAOFIXSTATUS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject


private const val DEFAULT_API_KEY = "emulator"
private const val LOG_ERROR_CODE_KEY = "code"
private const val LOG_ERROR_MESSAGE_KEY = "message"
private const val LOG_STATUS_CODE_KEY = "status_code"

class NaoLocationProvider(
    private val context: Context,
    private val navigationLogger: NavigationLogger,
    private val placesRepository: PlacesRepository,
    private val crashLogger: CrashLogger,
    private val headingProvider: HeadingProvider,
) : LocationProvider,
    NAOLocationListener,
    NAOSensorsListener,
    NAOSyncListener,
    KoinComponent,
    LocationSensorProvider {

    /**
     * Assigned only in start; stop touches it only after start has set isStarted.
     */
    private lateinit var handle: NAOLocationHandle

    private var isStarted = false

    /**
     * Resolved lazily through Koin on first use rather than passed in through the constructor.
     */
    private val floorRepository: FloorRepository by inject()

    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase by inject()

    private var permissionRequester: PermissionRequester? = null

    /**
     * No replay, so fixes emitted while nobody is collecting are dropped.
     */
    private val mutableCurrentLocation: MutableSharedFlow<Location> =
        MutableSharedFlow()
    private var naoErrorForLog: NAOERRORCODE? = null
    private var naoStatusForLog: TNAOFIXSTATUS? = null

    override fun start(permissionRequester: PermissionRequester) {
        if (!isStarted) {
            // Falls back to the emulator key when no place is selected
            val apiKey = runBlocking { placesRepository.getCurrentPlace()?.locationKey }
                ?: "emulator"
            handle = NAOLocationHandle(
                context,
                NAOService::class.java,
                apiKey,
                this,
                this,
            )
            handle.synchronizeData(this)
            // Stored before handle.start so that permission requests raised during startup can
            // reach it.
            this.permissionRequester = permissionRequester

            handle.start()
            isStarted = true
        }
    }

    override fun stop() {
        if (isStarted) {
            handle.stop()
            isStarted = false
        }
    }

    override fun currentLocation(): Flow<Location> = mutableCurrentLocation

    override fun currentLocationWithHeading(): Flow<Location> {
        // Re-emits the last fix each time the heading changes, once both have a value, with the
        // fix's heading replaced by the sensor heading.
        return mutableCurrentLocation.combine(headingProvider.currentHeading()) { location, heading ->
            location.copy(heading = heading)
        }
    }

    override fun onSynchronizationFailure(code: NAOERRORCODE?, message: String?) {
        // A null code also overwrites the remembered code; the log map carries only the parts that
        // are not null.
        naoErrorForLog = code
        val data = mutableMapOf<String, String>()
        if (code != null) data["code"] = code.name
        if (message != null) data["message"] = message
        crashLogger.logException(
            NaoSynchronizationFailedException(),
            data,
        )
    }

    override fun onLocationChanged(locationAndroid: android.location.Location) {
        // Site and floor lookups run on a background coroutine, and emission then moves to the
        // main thread.
        GlobalScope.launch(Dispatchers.Default) {
            val location = Location(
                latitude = locationAndroid.latitude,
                longitude = locationAndroid.longitude,
                level = 0,
                accuracy = locationAndroid.accuracy,
                siteUuid = "",
            )
            val site = findSiteInsideBoundsUseCase.invoke(location)
            // Altitude is truncated to a whole number, so 12.9 is looked up as 12; if no level
            // matches, the level is 0.
            val level = floorRepository.getLevelOfAltitudeInSite(
                altitude = locationAndroid.altitude.toInt(),
                sideId = site?.id,
            ) ?: 0
            launch(Dispatchers.Main) {
                // Fixes outside every known site are discarded. The logged location still has
                // level 0 and an empty site uuid, while the emitted copy carries both.
                if (site != null) {
                    navigationLogger.logCurrentLocation(location)
                    navigationLogger.logLevel(level)
                    mutableCurrentLocation.emit(
                        location.copy(
                            level = level,
                            siteUuid = site.uuid,
                        ),
                    )
                }
            }
        }
    }

    override fun onLocationStatusChanged(status: TNAOFIXSTATUS?) {
        // Only these three statuses are remembered and logged; any other status leaves the
        // remembered status unchanged.
        if (status == TNAOFIXSTATUS.NAO_OUT_OF_SERVICE ||
            status == TNAOFIXSTATUS.NAO_TEMPORARY_UNAVAILABLE ||
            status == TNAOFIXSTATUS.NAO_FIX_UNAVAILABLE
        ) {
            naoStatusForLog = status
            crashLogger.logException(
                NaoStatusErrorException(),
                mapOf("status_code" to status.name),
            )
        }
    }

    override fun onEnterSite(siteName: String?) {
    }

    override fun onExitSite(siteName: String?) {
    }

    override fun switch() {
    }

    override fun restart() {
    }

    override fun onSynchronizationSuccess() {
    }

    override fun switchToIndoor() {
    }

    override fun onBleError(errorCode: Int) {
        Log.d("BLE", "BLE error")
    }

    override fun onError(code: NAOERRORCODE?, message: String?) {
        naoErrorForLog = code
        val data = mutableMapOf<String, String>()
        if (code != null) data["code"] = code.name
        if (message != null) data["message"] = message
        crashLogger.logException(NaoErrorException(), data)
    }

    override fun requiresCompassCalibration() {
    }

    override fun requiresWifiOn() {
    }

    override fun requiresBLEOn() {
        // Nothing happens if start has not yet stored a requester.
        permissionRequester?.requestNeededPermissions()
    }

    override fun requiresLocationOn() {
        permissionRequester?.requestNeededPermissions()
    }

    override fun logNoLocationFound() {
        val data = mutableMapOf<String, String>()
        // Adds whichever of the remembered code and status are set; if neither is set, the report
        // carries an empty map.
        naoErrorForLog?.let { data["code"] = it.name }
        naoStatusForLog?.let { data["status_code"] = it.name }
        crashLogger.logException(NaoNoLocationFoundException(), data)
    }
}
