/*
 * Assembles KML markup by plain string concatenation. A full document is header, then kmlStyle,
 * then the body, then footer. The style elements in kmlStyle are found by id through the styleUrl
 * fragments that the builders insert. Folders, placemarks, points and lines are built from opening
 * and closing fragments, so callers must pair each openFolder with a closeFolder. Names,
 * descriptions and coordinates are inserted as given.
 */
package com.nordenor.evelity.data.kmlgeneration

import com.nordenor.evelity.domain.model.Location

object KMLConstant {
    /**
     * Each id here appears both as a Style id in kmlStyle and, prefixed with '#', in a styleUrl
     * fragment; renaming one side alone leaves the reference unmatched.
     */
    private const val roadmapStyleId = "roadmapStyle"
    private const val instructionStyleId = "instructionStyle"
    private const val userStyleId = "userStyle"
    private const val outdoorLocationStyleId = "outdoorLocationStyleId"
    private const val correctedLocationStyleId = "correctedLocationStyle"
    /**
     * The leading newline puts each element on its own line in the output.
     */
    private const val openDescription = "\n<description>"
    private const val closeDescription = "</description>"
    private const val openName = "\n<name>"
    private const val closeName = "</name>"
    private const val openLineStringCoordinates = "\n<LineString><coordinates>"
    private const val closeLineStringCoordinates = "</coordinates></LineString>"
    private const val roadmapLineStringName = "<name>Roadmap</name>"
    private const val userLineStringName = "<name>User's roadmap</name>"
    private const val openPointCoordinates = "\n<Point><coordinates>"
    private const val closePointCoordinates = "</coordinates></Point>"
    private const val openFolder = "\n<Folder>"
    private const val closeFolder = "\n</Folder>"
    private const val openPlacemark = "\n<Placemark>"
    private const val closePlacemark = "\n</Placemark>"
    private const val roadmapStyle = "<styleUrl>#$roadmapStyleId</styleUrl>"
    private const val userStyle = "<styleUrl>#$userStyleId</styleUrl>"
    private const val instructionStyle = "<styleUrl>#$instructionStyleId</styleUrl>"
    private const val outdoorLocationStyle = "<styleUrl>#$outdoorLocationStyleId</styleUrl>"
    private const val correctedLocationStyle = "<styleUrl>#$correctedLocationStyleId</styleUrl>"

    const val header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\" xmlns:kml=\"http://www.opengis.net/kml/2.2\">\n<Document>"
    const val kmlStyle = "<Style id=\"$roadmapStyleId\"><LineStyle><color>#ff0000ff</color></LineStyle><IconStyle><Icon><href>http://maps.google.com/mapfiles/kml/pal5/icon13.png</href></Icon></IconStyle></Style>" +
            "<Style id=\"$userStyleId\"><LineStyle><color>#3264a8</color></LineStyle><IconStyle><Icon><href>http://maps.google.com/mapfiles/kml/shapes/man.png</href></Icon></IconStyle></Style>" +
            "<Style id=\"$instructionStyleId\"><IconStyle><Icon><href>http://maps.google.com/mapfiles/kml/pal3/icon35.png</href></Icon></IconStyle></Style>" +
            "<Style id=\"$outdoorLocationStyleId\"><IconStyle><Icon><href>http://maps.google.com/mapfiles/kml/shapes/campground.png</href></Icon></IconStyle></Style>" +
            "<Style id=\"$correctedLocationStyleId\"><IconStyle><Icon><href>http://maps.google.com/mapfiles/kml/shapes/mechanic.png</href></Icon></IconStyle></Style>\n"
    const val footer = "</Document></kml>"

    /**
     * Used as the name element written by buildingLocationPoint.
     */
    private const val locationsFileName = "locations.kml"

    enum class PointType {
        Instruction, Roadmap, UserLocation, UserRoadmap, CorrectedLocation, OutdoorLocation
    }

    /**
     * UserRoadmap gets no styleUrl fragment at all.
     */
    private fun pointStyle(type: PointType): String {
        return when (type) {
            PointType.Instruction -> instructionStyle
            PointType.Roadmap -> roadmapStyle
            PointType.UserLocation -> userStyle
            PointType.UserRoadmap -> ""
            PointType.OutdoorLocation -> outdoorLocationStyle
            PointType.CorrectedLocation -> correctedLocationStyle
        }
    }

    /**
     * Produces one Placemark holding, in order, the name, description, styleUrl and a Point.
     */
    fun buildingPoint(type: PointType, name: String, description: String, coordinates: String): String {
        return openPlacemark.plus(openName).plus(name).plus(closeName)
            .plus(openDescription).plus(description).plus(closeDescription)
            .plus(pointStyle(type))
            .plus(openPointCoordinates).plus(coordinates).plus(closePointCoordinates)
            .plus(closePlacemark)
    }

    /**
     * Writes a name element ahead of a single Placemark whose LineString joins all the given
     * coordinates into one line.
     */
    fun buildingLocationPoint(coordinates: String): String {
        return openName.plus(locationsFileName).plus(closeName)
            .plus(openPlacemark)
            .plus(openLineStringCoordinates).plus(coordinates).plus(closeLineStringCoordinates)
            .plus(closePlacemark)
    }

    /**
     * Example: accuracy 3.5, level 2 and timestamp "t" give "accuracy: 3.5, level: 2, date: t";
     * with a null timestamp the date part is left out.
     */
    fun buildDescription(location: Location, timestamp: String? = null): String {
        val accuracy = location.accuracy
        val level = location.level
        return "accuracy: $accuracy, level: $level${timestamp?.let { ", date: $it" } ?: ""}"
    }

    /**
     * With isRoadmap true the line is named Roadmap and styled with roadmapStyle; by default it is
     * named User's roadmap and has no styleUrl.
     */
    fun buildingLineString(isRoadmap: Boolean = false, coordinates: String): String {
        return openPlacemark
            .plus(if (isRoadmap) roadmapLineStringName else userLineStringName)
            .plus(if (isRoadmap) roadmapStyle else "")
            .plus(openLineStringCoordinates).plus(coordinates).plus(closeLineStringCoordinates)
            .plus(closePlacemark)
    }

    /**
     * Starts with a name element and no Folder tag. Placed after openFolder(PointType.Roadmap),
     * which writes no name, it supplies the folder's name. Departure and arrival are appended as
     * given before the roadmap line.
     */
    fun buildingRoadmap(name: String, departure: String, arrival: String, coordinates: String): String {
        return openName.plus(name).plus(closeName)
            .plus(departure)
            .plus(arrival)
            .plus(buildingLineString(true, coordinates))
    }

    fun openFolder(type: PointType): String {
        val name = when (type) {
            PointType.Instruction -> "Instructions"
            // An empty name makes openFolder skip the name element.
            PointType.Roadmap -> ""
            PointType.UserLocation -> "User's Locations"
            PointType.UserRoadmap -> "User's Roadmap"
            // Both types share one label, so their folders cannot be told apart by name.
            PointType.CorrectedLocation, PointType.OutdoorLocation -> "Corrected Locations"
        }
        return openFolder.plus(if (name.isBlank()) "" else "\n<name>$name</name>")
    }

    /**
     * Wraps information in a complete Folder; an empty information string still yields an opening
     * and closing pair.
     */
    fun buildFolderFor(type: PointType, information: String): String {
        return openFolder(type).plus(information).plus(closeFolder())
    }

    fun closeFolder(): String {
        return closeFolder
    }
}
