/*
 * Drives destination search from Home in a French locale. It starts at the default place, taps the
 * search button, checks the four categories in order, then opens the last category. It checks that
 * a closed POI is labelled as closed and picks a POI as the destination. Every check sits after a
 * `waitUntil`, because the shared helpers only move the app forward when the main looper runs. The
 * test ends by reading the arrival from the navigation cache held in Koin.
 */
package com.nordenor.evelity.presentation.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiFragment
import com.nordenor.evelity.presentation.scenario.selectpoicategory.SelectPoiCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 11: Destinations, by site (the place has one), category and POI. French labels, so the access category sorts second by name. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "fr-rFR")
class DestinationTest : AppJobTest() {
    @Test
    fun destinationsGoFromTheOnlySiteToCategoriesAccessFirstThenPoisWithTheClosedOneFlagged() {
        // `startAtPlace` returns only once Home is resumed, so the search button can be tapped
        // straight away.
        val activity = startAtPlace()
        tap(activity, activity.getString(R.string.home_button_search))
        // One site: its list is skipped.
        fun list() = shown<SelectPoiCategoryFragment>(activity)?.view?.findViewById<RecyclerView>(
            com.nordenor.evelity.R.id.fragment_select_poi_category_recycler_view)
        // `list()` is called again on each pass because the fragment and its recycler view may not
        // exist yet; until then it gives null and the wait goes on.
        waitUntil("categories") { list()?.childCount == 4 }
        // The rows are taken once, after the wait, so the `!!` holds because `childCount` was 4 at
        // that moment.
        val rows = (0 until 4).map { list()!!.getChildAt(it)!! }
        val name = { id: Int -> activity.getString(id) }
        // Each row must show exactly one visible text, or `single()` throws. One label is a
        // literal and the other three come from resources, so the expected order is the one the
        // French labels give.
        assertEquals(listOf(name(R.string.poi_category_access), "Commerces", name(R.string.poi_category_platform), name(R.string.poi_category_services)),
            rows.map { AppLauncher.visibleTexts(it).single() })

        // Index 3 is the fourth row, the services category in the order just checked. The click
        // goes to the row's container view, not the row itself.
        rows[3].findViewById<View>(com.nordenor.evelity.R.id.item_poi_category_container)!!.performClick()
        // The wait needs both the POI screen and one of its entries, so the closed-POI check below
        // does not read a list that is still loading.
        waitUntil("POIs") { shown<SelectPoiFragment>(activity) != null && "Point d'accueil" in texts(activity) }
        // A closed POI shows the formatted closed-title string that wraps its name, not the plain
        // name.
        assertTrue(activity.getString(R.string.select_poi_closed_poi_title, "Toilettes") in texts(activity))
        tap(activity, "Point d'accueil")
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        // The arrival is read from the `NavigationCache` that Koin holds, which is the one the app
        // wrote when the POI was tapped.
        assertEquals("poi-gare-accueil", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)
    }
}
