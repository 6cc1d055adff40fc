/*
 * Buffers navigation events in memory and, on request, writes them into a KML file and a locations
 * file, then zips both. The log calls append one KMLNavigationObject each to a shared list under a
 * mutex. getZipFile copies that list, renders it through buildKMLContent and overwrites the files.
 * initFile must run first, or no file is set and getZipFile returns null. closeFile drops the
 * buffered events and forgets both files.
 */
package com.nordenor.evelity.data.kmlgeneration

import android.content.Context

import com.nordenor.evelity.core.boundary.TimeProvider
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val KML_FILE_EXTENSION = ".kml"
private const val LOCATIONS_FILE_NAME = "locations"
private const val LOGS_DIRECTORY_NAME = "evelity_logs"

class KMLFileLogger(
    private val buildKMLContent: BuildKMLContent,
    private val timeProvider: TimeProvider,
    private val navigationCache: NavigationCache,
    private val context: Context
) : FilesLogger {
    /**
     * Stays null until initFile runs; isFileInitialized checks only this file, not locationsFile.
     */
    private var kmlFile: File? = null
    private var locationsFile: File? = null
    override val isFileInitialized get() = kmlFile != null

    override fun initFile() {
        kmlFile = getFileWith(getFileName())
        // This name is fixed, so every initFile points at the same "locations.kml" in the logs
        // directory, and it is overwritten on the next write.
        locationsFile = getFileWith(LOCATIONS_FILE_NAME)
    }

    override fun closeFile() {
        roadmaps.clear()
        buildKMLContent.clear()
        kmlFile = null
        locationsFile = null
    }

    override fun getZipFile(): File? {
        // The copy is taken under the list's own lock, because iterating a synchronizedList needs
        // manual synchronization. Events logged while the files are being written are left out
        // until the next call.
        val snapshot = synchronized(roadmaps) { roadmaps.toList() }
        // listOfNotNull drops the files that were never initialized. The KML file comes first, so
        // the zip is named after it when it exists.
        val filesToZip = listOfNotNull(getKmlFile(snapshot), getLocationsFile(snapshot))
        return if (filesToZip.isEmpty()) null else zip(filesToZip)
    }

    private fun getKmlFile(snapshot: List<KMLNavigationObject>) = kmlFile?.let { file ->
        FileWriter(file).use { it.write(buildKMLContent.toKML(snapshot)) }
        // This runs only when a KML file was written, and only after its content has been built.
        buildKMLContent.resetRoadmapCount()
        file
    }

    private fun getLocationsFile(snapshot: List<KMLNavigationObject>) = locationsFile?.let { file ->
        FileWriter(file).use { it.write(buildKMLContent.toLocationsXml(snapshot)) }
        file
    }

    private fun zip(files: List<File>): File {
        // A first file named "trip.kml" gives "trip.zip" in the logs directory, which replaces any
        // earlier zip with that name.
        val zipName = files.first().nameWithoutExtension + ".zip"
        val zipFile = File(getLogFilesDir(), zipName)
        val stream = ZipOutputStream(BufferedOutputStream(zipFile.outputStream()))

        stream.use { output ->
            files.forEach { inputFile ->
                val entry = ZipEntry(inputFile.name)
                output.putNextEntry(entry)
                // Entries that are not regular files are written without content
                if (inputFile.isFile) {
                    FileInputStream(inputFile).use { input ->
                        input.copyTo(output)
                    }
                }
            }
        }

        return zipFile
    }

    /**
     * The list is synchronized because getZipFile reads it outside the mutex, while the suspend
     * log calls add to it under the mutex.
     */
    private val roadmaps: MutableList<KMLNavigationObject> =
        Collections.synchronizedList(mutableListOf<KMLNavigationObject>())
    /**
     * Serializes the log calls, which can come from concurrent coroutines.
     */
    private val mutex = Mutex()

    override suspend fun logRoadmap(instructions: List<Location>) {
        mutex.withLock {
            roadmaps.add(KMLNavigationObject(roadmap = instructions))
        }
    }

    override suspend fun logRawLocation(location: Location) {
        mutex.withLock {
            // Each object sets only the fields of one event kind. Which fields are non-null
            // decides which KMLNavigationObject renderer produces output for it.
            roadmaps.add(KMLNavigationObject(location = location, timestamp = timeProvider.getUTCFormatted()))
        }
    }

    override suspend fun logCorrectedLocation(correctedLocation: Location) {
        mutex.withLock {
            roadmaps.add(
                KMLNavigationObject(
                    correctedLocation = correctedLocation,
                    timestamp = timeProvider.getUTCFormatted()
                )
            )
        }
    }

    override suspend fun logNavigationInstruction(sentence: String, location: Location) {
        mutex.withLock {
            roadmaps.add(
                KMLNavigationObject(
                    instruction = sentence,
                    location = location,
                    timestamp = timeProvider.getUTCFormatted()
                )
            )
        }
    }

    private fun getFileName(): String {
        val departurePoi = navigationCache.departurePoi?.label
        val arrivalPoi = navigationCache.arrivalPoi?.label
        // Labels "Home" and "A/B" at "14:05:09" give "14:05:09-From_Home_To_A_B". A missing label
        // is written as the text "null".
        return "${timeProvider.getTime()}-From_${departurePoi}_To_${arrivalPoi}"
            .replace("/", "_")
            .replace("\\", "_")
    }

    private fun getFileWith(fileName: String) = File(getLogFilesDir(), "${fileName}$KML_FILE_EXTENSION")

    private fun getLogFilesDir(): File {
        // The directory is created on each call if it is missing. The zip goes into the same
        // directory as the files it contains.
        val logDir = File(context.getExternalFilesDir(null), LOGS_DIRECTORY_NAME)
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        return logDir
    }
}
