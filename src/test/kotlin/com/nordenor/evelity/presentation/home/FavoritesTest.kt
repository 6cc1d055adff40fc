/*
 * Has two test classes. The first stores three favourites through the use case after start and
 * opens them from Home. It checks they are listed by name, deletes one with a long press and the
 * dialog's positive button, then taps another so it becomes the arrival. The second searches a POI
 * and feeds a GPS fix on every wait pass until the roadmap offers its add link. It then adds the
 * POI, checks the confirmation text and that the link goes away, and checks that only that POI is
 * stored.
 */
package com.nordenor.evelity.presentation.home

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 15: the favourites kept at the place, from Home. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FavoritesTest : AppJobTest() {
    @Test
    fun favouritesAreListedByNameALongPressDeletesATapIsTheArrival() {
        val activity = startAtPlace()
        // Added earlier from roadmaps: the station cafe, the help desk, platform A.
        runBlocking { listOf(4, 2, 3).forEach { GlobalContext.get().get<AddFavoriteUseCase>()(it) } }
        tap(activity, activity.getString(R.string.home_button_favorites))
        val names = listOf("Help desk", "Platform A", "Station cafe")
        // The filter keeps only the three names, in screen order. Comparing the result to the list
        // checks both that they are there and their order, while any other text is ignored.
        waitUntil("favourites") { texts(activity).filter { it in names } == names }

        tap(activity, "Platform A", long = true)
        // `dialog()` gives only a dialog that is showing, so this waits until the delete prompt is
        // actually up.
        waitUntil("delete dialog") { dialog() is AlertDialog }
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting happens asynchronously, so the list is read again on each pass until only two
        // names remain, in order.
        waitUntil("deleted") { texts(activity).filter { it in names } == listOf("Help desk", "Station cafe") }

        tap(activity, "Station cafe")
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        assertEquals("poi-gare-cafe", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)
    }
}

/** Job 15, adding from the roadmap: searched platform A, located in the hall, the roadmap adds it once. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FavoriteFromRoadmapTest : AppJobTest() {
    /**
     * Gives null until the roadmap fragment is resumed and has its view, so it can be called
     * inside wait conditions before the screen exists.
     */
    private fun addLink(activity: FragmentActivity) =
        shown<RoadmapFragment>(activity)?.view?.findViewById<TextView>(com.nordenor.evelity.R.id.textview_fragmentRoadmap_addToFavorites)

    @Test
    fun theRoadmapAddsTheDestinationWithAConfirmationThenNoMore() {
        val activity = startAtPlace()
        // `searchUntil` clears and retypes the query every 20 passes while nothing is found,
        // because the POIs may not be loaded yet.
        searchUntil(activity, "platform", "Platform A found") { "Platform A" in texts(activity) }
        tap(activity, "Platform A")
        // The `step` runs before each looper idle, so a fix is reported on every pass and the
        // roadmap has a position whenever it asks for one.
        waitUntil("roadmap", step = { giveFix(activity, 48.8440, 2.3741) }) { addLink(activity)?.visibility == View.VISIBLE }
        addLink(activity)!!.performClick()
        waitUntil("confirmation") { dialog() is AlertDialog }
        assertEquals(activity.getString(R.string.roadmap_favorites_added),
            dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Already added: the roadmap no longer offers it.
        waitUntil("no more offered") { addLink(activity)?.visibility != View.VISIBLE }
        // Exactly one favourite is stored, and its uuid is the searched platform.
        assertEquals(listOf("poi-gare-quai-a"), runBlocking { GlobalContext.get().get<GetFavoriteUseCase>()() }.map { it.poi.uuid })
    }
}
