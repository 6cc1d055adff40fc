/*
 * Writes raw and corrected locations, spoken instructions and roadmaps to a log file. initFile
 * opens the file, closeFile closes it, and getZipFile returns a nullable File.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location

import java.io.File

interface FilesLogger {
    fun initFile()
    val isFileInitialized: Boolean
    suspend fun logRawLocation(location: Location)
    suspend fun logCorrectedLocation(correctedLocation: Location)
    suspend fun logNavigationInstruction(sentence: String, location: Location)
    suspend fun logRoadmap(instructions: List<Location>)
    fun getZipFile(): File?
    fun closeFile()
}
