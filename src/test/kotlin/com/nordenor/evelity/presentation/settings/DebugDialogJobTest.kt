/*
 * Tests the debug dialog through the activity. A synthetic four-finger move is sent with a screen
 * reader on and then off, the log text is awaited, and export is tapped. The chooser's share
 * intent carries a content URI, whose path is mapped back to a file under the external files
 * folder. That zip is then read to list its entries. FilesLogger is driven directly first, so the
 * log files exist before export.
 */
package com.nordenor.evelity.presentation.settings

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipInputStream
import com.nordenor.evelity.R

/** The debug dialog: a four-finger move anywhere shows the navigation log; export shares the zipped KML logs. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class DebugDialogJobTest : AppJobTest() {
    private fun fourFingerMove(activity: Activity) {
        val now = SystemClock.uptimeMillis()
        // Pointer ids 0 to 3, one for each finger.
        val properties = Array(4) { MotionEvent.PointerProperties().apply { id = it } }
        // The fingers are spread along x at 100, 150, 200 and 250 pixels, all at y 300.
        val coords = Array(4) { MotionEvent.PointerCoords().apply { x = 100f + it * 50; y = 300f } }
        // A single ACTION_MOVE carries all four pointers and is dispatched at the activity, so it
        // reaches whatever screen is shown.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 4, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        // settle gives the activity time to react to the gesture before the dialog is checked.
        PlaceSetUp.settle(activity, 500)
    }

    // The walk at the musée's reception, replayed by the location simulator, fills the navigation log.
    private fun launch() = PlaceSetUp.launch(PlaceSetUp.MUSEE, PlaceSetUp.standingAt(45.76, 4.8348))

    @Test
    fun `four fingers open the log (not with a screen reader on), export shares the zipped KML logs through the FileProvider`() {
        val activity = launch()
        // Guidance opens the KML log files when it starts and logs the raw locations.
        PlaceSetUp.koin {
            get<FilesLogger>().run { initFile(); logRawLocation(Location(45.76, 4.8348, 0, siteUuid = "site-musee-1")) }
        }
        // A spoken-feedback accessibility service stands for a screen reader here. While it is
        // enabled, the gesture must open no dialog at all.
        val accessibility = shadowOf(activity.getSystemService(AccessibilityManager::class.java))
        accessibility.setEnabled(true)
        accessibility.setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }))
        fourFingerMove(activity)
        assertNull(ShadowDialog.getLatestDialog())
        accessibility.setEnabled(false)
        fourFingerMove(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The simulator's fixes are logged off the main thread.
        val log = dialog.findViewById<TextView>(R.id.textView_dialogDebug)!!
        assertTrue(log.text.toString(), PlaceSetUp.waitFor(activity) { log.text.contains("45.76") })
        dialog.findViewById<android.view.View>(R.id.dialog_debug_export_kml)!!.performClick()
        // Export starts a chooser: the actual share intent is its EXTRA_INTENT, and the file is
        // that intent's EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${activity.packageName}.provider", uri.authority)
        // The provider's "logs" path is the app's external files folder.
        val zip = File(activity.getExternalFilesDir(null), uri.path!!.removePrefix("/logs/"))
        // Collects entry names until nextEntry returns null.
        val entries = ZipInputStream(zip.inputStream()).use { generateSequence { it.nextEntry?.name }.toList() }
        // The zip must hold exactly two entries, one of them locations.kml.
        assertTrue(entries.toString(), "locations.kml" in entries && entries.size == 2)
    }
}
