/*
 * Covers Home at a place together with the resume dialog shown when a roadmap history exists for
 * that place. `startWithInterruptedRoute` saves a history entry before launch, and `resumeDialog`
 * waits until the dialog is showing. Both are top-level so the two test classes can share them.
 * Accepting leads to departure with the saved POI as the arrival. Declining clears the history and
 * leaves the user at Home.
 */
package com.nordenor.evelity.presentation.home

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.roadmaphistory.GetCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.SaveRoadmapHistoryUseCase
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 9: Home at a place, and the offer to resume the route a previous run left unfinished. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeResumeTest : AppJobTest() {
    @Test
    fun homeShowsThePlaceAndResumesTheInterruptedRoute() {
        // The history is saved in the pre-launch hook, so Home finds it the first time it loads.
        val activity = startWithInterruptedRoute()
        // The dialog is taken before the Home checks, and its message is read later while it still
        // shows.
        val dialog = resumeDialog()
        waitUntil("place in the toolbar") { "gare_centrale" in texts(activity) }
        val shownAtHome = texts(activity)
        // Each label is checked on its own, and the failure message carries the full screen text.
        listOf(activity.getString(R.string.home_button_search), activity.getString(R.string.home_button_favorites),
            activity.getString(R.string.home_button_poi_help), activity.getString(R.string.home_searchbar_hint))
            .forEach { assertTrue("$it in $shownAtHome", it in shownAtHome) }
        // The dialog names the site and the destination.
        assertEquals(activity.getString(R.string.dialog_resume_route_message, "Gare Centrale", "Platform A"),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button accepts the offer to resume the saved route.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        // The arrival is the uuid that `startWithInterruptedRoute` saved in the history.
        assertEquals("poi-gare-quai-a", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)
    }
}

/** The route to platform A was left unfinished: its history is kept for the place. */
fun startWithInterruptedRoute() = startAtPlace {
    // The uuid given here is the one the accept path later expects as the arrival.
    get<SaveRoadmapHistoryUseCase>()(PointOfInterest(3, "Quai A", Location(0.0, 0.0, 0, siteUuid = ""), 1, uuid = "poi-gare-quai-a"))
}

fun resumeDialog(): AlertDialog {
    // Uses the shared wait, so the test fails if no showing `AlertDialog` appears in time.
    waitUntil("resume dialog") { dialog() is AlertDialog }
    return dialog() as AlertDialog
}

/** Job 9, the other answer (each app start runs in a JVM of its own: one start a class). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeResumeDeclinedTest : AppJobTest() {
    @Test
    fun declinedResumeClearsTheHistory() {
        val activity = startWithInterruptedRoute()
        // The negative button declines the offer to resume.
        resumeDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Clearing happens asynchronously, so the history use case is polled until it returns
        // null.
        waitUntil("history cleared") { runBlocking { GlobalContext.get().get<GetCurrentPlaceRoadmapHistoryUseCase>()() } == null }
        // Checked only after the history is cleared, so declining must not have opened departure
        // at any point up to then.
        assertNull(shown<DepartureFragment>(activity))
    }
}
