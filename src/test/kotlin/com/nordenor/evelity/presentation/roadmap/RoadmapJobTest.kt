/*
 * Exercises the roadmap screen end to end on a GuideDevice and supplies two helpers that other
 * roadmap tests share. roadmapTo returns to Home if needed, departs to a POI, waits for steps or
 * the no-route error, and optionally expands details. steps reads the visible instruction texts.
 * The test compares the collapsed and detailed step lists, then adds the destination to favourites
 * and checks the favourite and history stores.
 */
package com.nordenor.evelity.presentation.roadmap

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.GetCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.navigation.GuideDevice
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Job 16: the roadmap from the located departure to the arrival, computed on the place's site database. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoadmapJobTest : AppJobTest() {
    @Test
    fun firstAndLastOrAllStepsWithDistancesAddedToFavouritesAndKept() {
        val device = GuideDevice()
        val koin = GlobalContext.get()
        device.position = Triple(48.8440, 2.3740, 1.0) // the main entrance
        // details = false keeps the collapsed list so it can be compared with the expanded one
        // below.
        val firstAndLast = device.roadmapTo("poi-gare-quai-a", details = false)
        assertTrue(device.string(UiR.string.roadmap_toolbar_title) in device.texts())
        device.click(device.string(UiR.string.roadmap_button_show_details))
        val all = device.steps()
        // The detailed list must be longer than the collapsed one and include every step of it.
        assertTrue("$firstAndLast / $all", all.size > firstAndLast.size && all.containsAll(firstAndLast))
        // Builds every plural "meters" text from 1 to 300 from the app's resources; at least one
        // step must equal one of them exactly.
        val distances = (1..300).map { device.activity.resources.getQuantityString(UiR.plurals.number_of_meters, it, it) }
        assertTrue(all.toString(), all.any { it in distances })

        device.click(device.string(UiR.string.roadmap_button_add_to_favorite))
        // Adding a favourite shows a dialog, which is dismissed before the stores are read.
        device.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        runBlocking {
            assertEquals(listOf("poi-gare-quai-a"), koin.get<GetFavoriteUseCase>()().map { it.poi.uuid })
            // The roadmap just shown must be the current place's history entry.
            assertEquals("poi-gare-quai-a", koin.get<GetCurrentPlaceRoadmapHistoryUseCase>()()?.uuid)
        }
    }
}

fun GuideDevice.steps(): List<String> {
    // Walks the views depth first and collects the text of every shown TextView in layout order,
    // skipping views that are not shown.
    fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
    // Returns an empty list when the instructions RecyclerView is not on screen.
    return activity.findViewById<RecyclerView>(R.id.recycler_fragmentRoadmap_instructions)?.let { texts(it) }.orEmpty()
}

fun GuideDevice.roadmapTo(poiUuid: String, details: Boolean = true): List<String> {
    // popBackStack to homeFragment, not inclusive, leaves Home on top so that departFromHomeTo
    // starts from Home.
    if (front() is RoadmapFragment) nav.popBackStack(R.id.homeFragment, false)
    departFromHomeTo(poiUuid)
    // Either outcome ends the wait: a roadmap with steps, or the error asking the user to check
    // infrastructures.
    waitFor { front() is RoadmapFragment && (steps().isNotEmpty() || string(UiR.string.roadmap_error_no_route_check_infrastructure) in texts()) }
    // Show details is tapped only when steps appeared; with the no-route error, the empty list is
    // returned as it is.
    if (details && steps().isNotEmpty()) click(string(UiR.string.roadmap_button_show_details))
    return steps()
}
