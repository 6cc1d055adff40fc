/*
 * Turns a list of KMLNavigationObject into a KML document string, or, through toLocationsXml, into
 * one line of positions. content skips every object before the first one carrying a roadmap, then
 * walks the rest in order. Each roadmap opens a folder, and the points after it are buffered in
 * four lists until the next roadmap or the end of the list writes them out as sub-folders. The
 * counters and buffers live on the instance and keep their values between calls, so clear() should
 * run before a new document is built.
 */
package com.nordenor.evelity.data.kmlgeneration

import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import kotlinx.coroutines.runBlocking

class BuildKMLContent(
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase
) {

    /**
     * Number passed to debugRoadmap; 1 means no roadmap folder is open yet, so the next roadmap
     * only opens one, while higher values first close the previous folder.
     */
    private var roadmapCount = 1
    /**
     * Sequence numbers handed to debugUserPoint and debugCorrectedLocation; both restart at 1 for
     * each roadmap.
     */
    private var locationCount = 1
    private var correctedLocationCount = 1

    /**
     * Buffers for the roadmap being built; they are emptied after each roadmap so a point is never
     * written under two roadmaps.
     */
    private val coordinates = mutableListOf<String>()
    private val instructions = mutableListOf<String>()
    private val userLocations = mutableListOf<String>()
    private val correctedLocations = mutableListOf<String>()

    fun toKML(kMLNavigationObjects: List<KMLNavigationObject>): String {
        return KMLConstant.header
                .plus(KMLConstant.kmlStyle)
                .plus(content(kMLNavigationObjects))
                .plus(KMLConstant.footer)
    }

    fun toLocationsXml(kMLNavigationObjects: List<KMLNavigationObject>): String {
        return KMLConstant.header.plus(locationsContent(kMLNavigationObjects)).plus(KMLConstant.footer)
    }

    fun resetRoadmapCount() {
        roadmapCount = 1
    }

    fun clear() {
        resetRoadmapCount()
        coordinates.clear()
        instructions.clear()
        userLocations.clear()
        correctedLocations.clear()
        locationCount = 1
        correctedLocationCount = 1
    }

    private fun locationsContent(locations: List<KMLNavigationObject>): String {
        // Objects whose formatLocationsCoordinates returns null are dropped; the rest are joined
        // with spaces into one coordinate string.
        val points = locations.mapNotNull {
            it.formatLocationsCoordinates(it.location)
        }.joinToString(" ")

        return KMLConstant.buildingLocationPoint(points)
    }

    private fun content(locations: List<KMLNavigationObject>): String {
        // Example: for [a, b, c] where only b has a roadmap, a is dropped and finalRoadmap is [b,
        // c]; if no object has one, finalRoadmap is empty.
        var hasArrivedAtDeparture = false
        val finalRoadmap = mutableListOf<KMLNavigationObject>()
        locations.forEach {
            if (hasArrivedAtDeparture) {
                finalRoadmap.add(it)
                return@forEach
            }
            if (it.roadmap != null) {
                finalRoadmap.add(it)
                hasArrivedAtDeparture = true
            }
        }

        return finalRoadmap.map {
            val debugRoadmap = it.debugRoadmap(roadmapCount)
            if (debugRoadmap != null) {
                // The finally block resets buffers and counters and advances roadmapCount even if
                // building throws, so the next roadmap never starts from half-filled lists.
                try {
                    // Example: the second roadmap (count 2) writes the first roadmap's buffered
                    // folders, then a closing Folder tag, then its own opening folder.
                    if (roadmapCount > 1) {
                        buildNextRoadmap(
                            debugRoadmap,
                            instructions,
                            userLocations,
                            coordinates,
                            correctedLocations
                        )
                    } else {
                        buildRoadmapFolder(debugRoadmap)
                    }
                } finally {
                    roadmapCount += 1
                    instructions.clear()
                    userLocations.clear()
                    coordinates.clear()
                    correctedLocations.clear()
                    locationCount = 1
                    correctedLocationCount = 1
                }
            } else {
                // An instruction point takes precedence: when debugInstructionPoint returns
                // non-null, no coordinate, user point or corrected location is collected from that
                // object.
                it.debugInstructionPoint()?.let { point ->
                    instructions.add(point)
                } ?: run {
                    it.debugCoordinates()?.let { coordinate ->
                        coordinates.add(coordinate)
                    }
                    it.debugUserPoint(locationCount)?.let { point ->
                        userLocations.add(point)
                        locationCount += 1
                    }
                    it.debugCorrectedLocation(correctedLocationCount)?.let { location ->
                        correctedLocations.add(location)
                        correctedLocationCount += 1
                    }
                }
                null
            }
        }.toMutableList().apply {
            // Writes out the points gathered after the last roadmap; the folder is closed only if
            // a roadmap opened one, which roadmapCount > 1 shows.
            add(buildInformationFolders(instructions, userLocations, coordinates, correctedLocations))
            if (roadmapCount > 1) {
                add(closeRoadmapFolder())
            }
        }.filterNotNull().joinToString(" ")
    }

    private fun buildNextRoadmap(
        roadmap: String,
        instructions: List<String>,
        userLocations: List<String>,
        coordinates: List<String>,
        correctedLocations: List<String>
    ): String {
        val information = buildInformationFolders(instructions, userLocations, coordinates, correctedLocations)
        return information.plus(closeRoadmapFolder()).plus(buildRoadmapFolder(roadmap))
    }

    private fun buildRoadmapFolder(roadmap: String): String {
        return KMLConstant.openFolder(KMLConstant.PointType.Roadmap).plus(roadmap)
    }

    private fun closeRoadmapFolder(): String {
        return KMLConstant.closeFolder()
    }

    /**
     * Adds a folder for each non-empty buffer in a fixed order: instructions, user locations, the
     * user's line, then corrected locations. If all are empty it returns an empty string.
     */
    private fun buildInformationFolders(
        instructions: List<String>,
        userLocations: List<String>,
        coordinates: List<String>,
        correctedLocations: List<String>
    ): String = buildList {
        if (instructions.isNotEmpty()) {
            add(KMLConstant.buildFolderFor(KMLConstant.PointType.Instruction, instructions.joinToString(" ")))
        }
        if (userLocations.isNotEmpty()) {
            add(KMLConstant.buildFolderFor(KMLConstant.PointType.UserLocation, userLocations.joinToString(" ")))
        }

        // Runs on every call, blocking the calling thread until the current place is returned.
        val userStaticLocation = runBlocking {
            val currentPlace = requireCurrentPlaceUseCase()
            currentPlace.parameters.locationProvider == LocationProviderType.POLESTAR
        }

        // The user's roadmap is only added when the current place uses Polestar
        if (coordinates.isNotEmpty() && userStaticLocation) {
            add(
                KMLConstant.buildFolderFor(
                    KMLConstant.PointType.UserRoadmap,
                    KMLConstant.buildingLineString(coordinates = coordinates.joinToString(" ")),
                )
            )
        }
        if (correctedLocations.isNotEmpty()) {
            add(KMLConstant.buildFolderFor(KMLConstant.PointType.CorrectedLocation, correctedLocations.joinToString(" ")))
        }
    }.joinToString("")
}
