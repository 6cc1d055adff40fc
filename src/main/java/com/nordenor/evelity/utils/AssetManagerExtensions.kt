package com.nordenor.evelity.utils

import android.content.res.AssetManager
import timber.log.Timber
import java.io.File
import java.io.File.separator
import java.io.FileOutputStream
import java.io.IOException

/**
 * Recursively copies an asset folder (or a single asset file) to the given destination.
 *
 * @param srcName is used for crawling asset folder tree.
 * @param dstName is used to create copied file.
 * @return true if copy was successful.
 */
internal fun AssetManager.copyAssetFolder(srcName: String, dstName: String): Boolean {
    return try {
        var result = true
        val fileList = this.list(srcName) ?: return false
        // An asset file lists no children, so an empty listing means srcName is copied as a single
        // file.
        if (fileList.isEmpty()) {
            result = copyAssetFile(srcName, dstName)
        } else {
            val file = File(dstName)
            result = file.mkdirs()
            for (filename in fileList) {
                // The non-short-circuit and keeps copying the remaining children after one fails,
                // while still recording the failure.
                result = result and copyAssetFolder(
                        srcName + separator + filename,
                        dstName + separator + filename)
            }
        }
        result
    } catch (e: IOException) {
        Timber.e(e, "error while copying asset folder")
        false
    }
}

private fun AssetManager.copyAssetFile(sourceName: String, destinationName: String): Boolean {
    return try {
        this.open(sourceName).use { inputStream ->
            val out = File(destinationName)
            FileOutputStream(out).use { outputStream ->
                val buffer = ByteArray(1024)
                var read: Int = inputStream.read(buffer)
                while (read != -1) {
                    // Only the first read bytes are valid, since the last chunk is usually shorter than
                    // the 1024-byte buffer.
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
            }
        }
        true
    } catch (e: IOException) {
        Timber.e(e, "error while copying asset file")
        false
    }
}
