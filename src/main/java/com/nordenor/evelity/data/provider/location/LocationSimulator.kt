/*
 * Replays a list of recorded locations as a live location source. start loads the emission delay
 * and a location list, read from a chosen zipped or plain KML file or from a bundled asset. It
 * then loops over that list on a background coroutine, emitting one location per delay until stop
 * cancels the job. Each tuple in the KML coordinates block becomes a Location; only tuples inside
 * a known site are kept, tagged with that site's uuid. A user preference decides whether headings
 * come from the file or from the heading sensor.
 */
package com.nordenor.evelity.data.provider.location

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.headingAccuracyFromOrdinal
import com.nordenor.evelity.domain.model.locationTypeFromOrdinal
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch


private const val TEMPORARY_COMPASS_HEADING = 999.0

internal class LocationSimulator(
    private val context: Context,
    private val navigationLogger: NavigationLogger,
    private val getSimulatorKmlFilePathUseCase: GetSimulatorKmlFilePathUseCase,
    private val getSimulatorLocationsDelayUseCase: GetSimulatorLocationsDelayUseCase,
    private val isSimulatorKmlHeadingsEnabledUseCase: IsSimulatorKmlHeadingsEnabledUseCase,
    private val headingProvider: HeadingProvider,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
) : LocationProvider, LocationSensorProvider {
    private var simulatorJob: Job? = null
    /**
     * Default of 700 ms, replaced by the user preference at the start of each run.
     */
    private var locationsEmitPeriodDelay = 700.milliseconds
    /**
     * No replay or buffer: emit suspends until current collectors take the value, and a location
     * emitted with no collector is lost.
     */
    private val currentLocation = MutableSharedFlow<Location>()

    override fun start(permissionRequester: PermissionRequester) {
        // A second start while a run is active does nothing; after stop cancels the job, start
        // begins a new run from the first location.
        if (simulatorJob == null || !simulatorJob!!.isActive) {
            simulatorJob =
                GlobalScope.launch(Dispatchers.Default) {
                    locationsEmitPeriodDelay = getSimulatorLocationsDelayUseCase().milliseconds
                    val locationsFromLocationsFile = getLocationsFromLocationsFile()
                    while (simulatorJob != null && simulatorJob!!.isActive) {
                        for (location in locationsFromLocationsFile) {
                            onNewLocation(location)
                            delay(locationsEmitPeriodDelay)
                        }
                        // An empty list would never suspend the loop, so it waits one period per
                        // pass; cancellation ends the loop at the next delay.
                        if (locationsFromLocationsFile.isEmpty()) delay(locationsEmitPeriodDelay)
                    }
                }
        }
    }

    override fun stop() {
        simulatorJob?.cancel()
    }

    private suspend fun onNewLocation(location: Location) {
        var locationToEmit = location
        if (!isSimulatorKmlHeadingsEnabledUseCase()) {
            // With the preference off, the recorded heading is replaced by the latest sensor
            // heading.
            locationToEmit = location.copy(heading = headingProvider.lastHeading())
        }
        currentLocation.emit(locationToEmit)
        navigationLogger.logCurrentLocation(locationToEmit)
        navigationLogger.logLevel(locationToEmit.level)
    }

    private suspend fun getLocationsFromLocationsFile(): List<Location> {
        val path = getSimulatorKmlFilePathUseCase()
        // Zipped KML first, then plain KML, then the bundled asset.
        return runCatching {
            // Any exception on the zip path, including a missing entry or a bad tuple, falls back
            // to reading the file as plain KML, and a failure there loads the asset. A null input
            // stream on the plain path yields an empty list without reaching the asset.
            runCatching { unzipLocations(path) }.getOrElse { extractLocationsFromKmlFile(path) }
        }.getOrElse { parseLocations(context.assets.open("locations.kml")) }
    }

    private suspend fun parseLocationsXml(xml: String): List<Location> {
        val locations = mutableListOf<Location>()
        // Only the text between the first coordinates tags is read. Tuples are split on single
        // spaces and fields on commas, in this order: longitude, latitude, altitude, heading,
        // heading-accuracy ordinal, location-type ordinal, then optional level, accuracy, speed
        // and three acceleration axes. A tuple with fewer than six fields, or with a non-numeric
        // field, throws and aborts the whole parse.
        xml
            .substringAfter("<coordinates>")
            .substringBefore("</coordinates>")
            .trim()
            .split(' ')
            .forEach { coordinate ->
                val splitCoordinates = coordinate.split(',')
                // For "2.35,48.85,0,90,1,0", latitude is 48.85 and longitude 2.35, with level 1
                // and accuracy 10 taken from the defaults.
                val latitude = splitCoordinates[1].toDouble()
                val longitude = splitCoordinates[0].toDouble()
                val altitude = splitCoordinates[2].toDouble()
                val heading = splitCoordinates[3].toDouble()
                val headingAccuracy = splitCoordinates[4].toInt().headingAccuracyFromOrdinal()
                val locationType = splitCoordinates[5].toInt().locationTypeFromOrdinal()
                // Level is read as a float and truncated when the Location is built, so "2.7"
                // gives level 2.
                val level = splitCoordinates.getOrNull(6)?.toFloat() ?: 1f
                val accuracy = splitCoordinates.getOrNull(7)?.toFloat() ?: 10f
                val speedFromNetwork = splitCoordinates.getOrNull(8)?.toDouble() ?: 999.0
                val acceleration =
                    acceleration(splitCoordinates)

                val location =
                    Location(
                        latitude = latitude,
                        longitude = longitude,
                        level = level.toInt(),
                        heading = heading,
                        headingAccuracy = headingAccuracy,
                        accuracy = accuracy,
                        locationType = locationType,
                        siteUuid = "",
                        acceleration = acceleration,
                    )
                // Locations outside every known site are dropped.
                findSiteInsideBoundsUseCase(location)?.let { site ->
                    val locationWithSite = location.copy(siteUuid = site.uuid)
                    locations.add(locationWithSite)
                }
            }
        return locations
    }

    /**
     * Returns an acceleration only when indices 9, 10 and 11 are all present; if any one is
     * missing the result is null, and a non-numeric value throws.
     */
    private fun acceleration(splitCoordinates: List<String>) =
        splitCoordinates.getOrNull(9)?.toDouble()?.let { accX ->
            splitCoordinates.getOrNull(10)?.toDouble()?.let { accY ->
                splitCoordinates.getOrNull(11)?.toDouble()?.let { accZ ->
                    Location.Acceleration(
                        x = accX,
                        y = accY,
                        z = accZ,
                    )
                }
            }
        }

    private suspend fun unzipLocations(path: String) =
        ZipInputStream(context.contentResolver.openInputStream(Uri.parse(path)))
            .use { zipInputStream ->
                var entry = zipInputStream.nextEntry
                while (entry != null) {
                    // The first entry named locations.kml or nao.kml is read as text and returned
                    // from use, which closes the zip stream. If no entry matches,
                    // NotFoundException sends getLocationsFromLocationsFile to its plain-KML
                    // fallback.
                    if (entry.name == "locations.kml" || entry.name == "nao.kml") {
                        val xml =
                            zipInputStream.bufferedReader().use {
                                it.readText()
                            }
                        return@use xml
                    }
                    entry = zipInputStream.nextEntry
                }
                throw Resources.NotFoundException()
            }.let { parseLocationsXml(it) }

    private suspend fun extractLocationsFromKmlFile(path: String) =
        context
            .contentResolver
            .openInputStream(Uri.parse(path))
            ?.use { parseLocations(it) }
            .orEmpty()

    private suspend fun parseLocations(inputStream: InputStream) =
        parseLocationsXml(
            inputStream.bufferedReader().use {
                it.readText()
            },
        )

    /**
     * Same stream as currentLocation, because the heading was already chosen in onNewLocation.
     */
    override fun currentLocationWithHeading(): Flow<Location> = currentLocation

    override fun currentLocation(): Flow<Location> = currentLocation

    /**
     * Restart, switching and no-location logging have no effect on the simulator.
     */
    override fun restart() {}

    override fun switch() {}

    override fun switchToIndoor() {}

    override fun logNoLocationFound() {}
}
