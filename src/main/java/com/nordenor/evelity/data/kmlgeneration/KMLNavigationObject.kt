/*
 * Holds one logged navigation event, whose non-null fields mark its kind. Each debug method builds
 * a KML fragment through KMLConstant when the fields it needs are present, and returns null
 * otherwise. This lets a caller try every renderer on every object. formatLocationsCoordinates
 * flattens a location into a comma-separated row.
 */
package com.nordenor.evelity.data.kmlgeneration

import com.nordenor.evelity.domain.model.Location

/**
 * This value is substituted for each axis when the location has no acceleration.
 */
private const val ACCELEROMETER_VALUE_IN_INDOOR = 999.0

data class KMLNavigationObject(
    val instruction: String? = null,
    val location: Location? = null,
    val roadmap: List<Location>? = null,
    val correctedLocation: Location? = null,
    val timestamp: String? = null
) {
    /**
     * Both instruction and location are needed. A null timestamp is still passed to
     * buildDescription.
     */
    fun debugInstructionPoint(): String? {
        val sentence = instruction ?: return null
        val instructionLocation = location ?: return null
        return KMLConstant.buildingPoint(
            KMLConstant.PointType.Instruction,
            name = sentence,
            description = KMLConstant.buildDescription(instructionLocation, timestamp),
            coordinates = formatCoordinates(instructionLocation)
        )
    }


    /**
     * Only location is required, so instruction events, which also carry a location, yield a user
     * point too. The caller supplies the number used in the label.
     */
    fun debugUserPoint(number: Int): String? {
        val locationValue = location ?: return null
        return KMLConstant.buildingPoint(
            type = KMLConstant.PointType.UserLocation,
            name = "User's location#$number",
            description = KMLConstant.buildDescription(locationValue, timestamp),
            coordinates = formatCoordinates(locationValue)
        )
    }

    fun debugCorrectedLocation(number: Int): String? {
        val correctedLocationValue = correctedLocation ?: return null
        // An OUTDOOR corrected location gets the OutdoorLocation style; every other type gets
        // CorrectedLocation.
        return KMLConstant.buildingPoint(
            type = if(correctedLocationValue.locationType == Location.LocationType.OUTDOOR)
                    KMLConstant.PointType.OutdoorLocation
                else KMLConstant.PointType.CorrectedLocation,
            name = "Corrected location#$number",
            description = KMLConstant.buildDescription(correctedLocationValue, timestamp),
            coordinates = formatCoordinates(correctedLocationValue)
        )
    }

    fun debugRoadmap(number: Int): String? {
        val locations = roadmap
        // A roadmap with a single location gives a Departure and an Arrival at the same point.
        if (locations.isNullOrEmpty()) return null

        val roadmapName = "Roadmap#$number"
        val departure = KMLConstant.buildingPoint(
            type = KMLConstant.PointType.Roadmap,
            name = "Departure",
            description = KMLConstant.buildDescription(locations.first()),
            coordinates = formatCoordinates(locations.first())
        )
        val arrival = KMLConstant.buildingPoint(
            type = KMLConstant.PointType.Roadmap,
            name = "Arrival",
            description = KMLConstant.buildDescription(locations.last()),
            coordinates = formatCoordinates(locations.last())
        )
        // The locations (2.35, 48.85) and (2.36, 48.86) become "2.35,48.85 2.36,48.86", with
        // longitude first.
        val path = locations.joinToString(" ") { "${it.longitude},${it.latitude}" }

        return KMLConstant.buildingRoadmap(
            name = roadmapName,
            departure = departure,
            arrival = arrival,
            coordinates = path
        )
    }

    /**
     * Only location is used here; correctedLocation is ignored.
     */
    fun debugCoordinates() = location?.let { "${it.longitude},${it.latitude}" }

    /**
     * This reads the argument, not this object's fields. The two enums are written by ordinal, so
     * reordering their constants changes the output row.
     */
    fun formatLocationsCoordinates(location: Location?) = location?.let {
        val longitude = it.longitude
        val latitude = it.latitude
        val level = it.level
        val heading = it.heading
        val headingAccuracy = it.headingAccuracy
        val locationType = it.locationType
        val accuracy = it.accuracy
        val headingDegrees = it.headingAccuracyDegrees
        val compassHeading = it.compassHeading
        val x = it.acceleration?.x ?: ACCELEROMETER_VALUE_IN_INDOOR
        val y = it.acceleration?.y ?: ACCELEROMETER_VALUE_IN_INDOOR
        val z = it.acceleration?.z ?: ACCELEROMETER_VALUE_IN_INDOOR

        "$longitude,$latitude,$level,$heading,${headingAccuracy.ordinal}," +
                "${locationType.ordinal},$accuracy,$headingDegrees,$compassHeading,$x,$y,$z"
    }

    private fun formatCoordinates(location: Location) = "${location.longitude},${location.latitude}"
}
