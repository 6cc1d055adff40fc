/*
 * Runs the departure flow on a GuideDevice twice. With the location permission denied, the app
 * stays on Home and shows a dialog. With it granted and a position set on the device, the roadmap
 * opens. The located departure is read from NavigationCache in the Koin graph. roadmapRows is
 * top-level so other tests in this package can count the roadmap's instruction rows too.
 */
package com.nordenor.evelity.presentation.departure

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.navigation.GuideDevice
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Job 13: the departure located from the device's position, once the location permission is granted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DepartureLocatedJobTest : AppJobTest() {
    @Test
    fun aStablePositionOnTheSiteBecomesTheDepartureOnceLocationIsAllowed() {
        val device = GuideDevice()
        // The user takes the location permission back in the system settings.
        shadowOf(device.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        device.departFromHomeTo("poi-gare-quai-a")
        assertTrue(device.front() is HomeFragment)
        // With the permission denied the departure does not leave Home; the dialog is dismissed
        // before the second attempt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        device.position = Triple(48.8440, 2.3740, 1.0) // the main entrance, ground floor
        device.departFromHomeTo("poi-gare-quai-a")
        // Waits for both the destination and at least one laid-out row, so the cache and the row
        // count are read once the roadmap is filled.
        device.waitFor { device.front() is RoadmapFragment && roadmapRows(device) > 0 }
        val departure = GlobalContext.get().get<NavigationCache>().departureLocation!!
        // Compares uuid and level as one pair, so a failure message shows both.
        assertEquals("site-gare-1" to 0, departure.siteUuid to departure.level)
        // First and last steps, with the start button.
        assertEquals(2, roadmapRows(device))
        assertTrue(device.string(UiR.string.all_next) in device.texts())
    }
}

/**
 * childCount counts the child views laid out, not adapter items; it is 0 when the list is not in
 * the hierarchy.
 */
fun roadmapRows(device: GuideDevice) =
    device.activity.findViewById<RecyclerView>(R.id.recycler_fragmentRoadmap_instructions)?.childCount ?: 0
