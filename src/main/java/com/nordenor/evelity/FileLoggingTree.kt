/*
 * Writes each Timber log call as an HTML paragraph appended to a per-day file in an "Evelity Log"
 * folder under the public Downloads directory. Because log does not call the superclass, messages
 * go to that file rather than to Logcat. Tags come from DebugTree's stack-based tagging, with the
 * caller's line number added. Exceptions while formatting or writing are caught and reported to
 * Logcat. When storage is not mounted or the folder cannot be made, the message is dropped.
 */
package com.nordenor.evelity

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLoggingTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            // Only day, month and year feed the file name, so all messages of one calendar day
            // share one file.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val currentDateTime = dateFormat.format(Date())

            // Each entry's visible timestamp uses a 12-hour clock with milliseconds and an am/pm
            // marker.
            val dateTimeNow = SimpleDateFormat(
                "E MMM dd yyyy 'at' hh:mm:ss:SSS aaa",
                Locale.getDefault()
            ).format(Date())
            val fileName = "$currentDateTime.html"

            val logFile = generateFile(fileName)
            logFile?.let {
                // The file is opened in append mode so earlier entries of the same day are kept.
                val writer = FileWriter(it, true)
                // Tag and message are HTML-escaped so characters such as < or & show as text
                // instead of breaking the markup; a null tag is written as the word null.
                val encodedTag = TextUtils.htmlEncode(tag.toString())
                val encodedMessage = TextUtils.htmlEncode(message)
                writer.append("<p style=\"background:lightgray;\"><strong style=\"background:lightblue;\">&nbsp&nbsp${dateTimeNow} :&nbsp&nbsp</strong><strong>&nbsp&nbsp${encodedTag}</strong> - ${encodedMessage}</p>")
                writer.flush()
                writer.close()
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error while logging into file : $e")
        }
    }

    override fun createStackElementTag(element: StackTraceElement): String {
        return super.createStackElementTag(element) + " - " + element.lineNumber
    }

    companion object {
        private const val LOG_TAG = "FileLoggingTree"

        private fun generateFile(fileName: String): File? {
            var file: File? = null
            if (isExternalStorageAvailable()) {
                val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                val dir = File(root, "Evelity Log")
                // mkdirs runs only when the folder is missing; if it fails, null is returned and
                // the entry is skipped.
                if (dir.exists() || dir.mkdirs()) {
                    file = File(dir, fileName)
                }
            }
            return file
        }

        private fun isExternalStorageAvailable(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }
    }
}
