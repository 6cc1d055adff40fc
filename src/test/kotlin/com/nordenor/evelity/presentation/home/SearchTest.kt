package com.nordenor.evelity.presentation.home

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.data.provider.search.SearchProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 10: searching a destination from Home, the pick kept among the last searches. The device speaks French (accented labels). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "fr-rFR")
class SearchTest : AppJobTest() {
    @Test
    fun partOfANameListsTheSiteThenPoisAndThePickIsTheArrivalAndALastSearch() {
        val activity = startAtPlace()
        val counts = (1..9).map { activity.resources.getQuantityString(R.plurals.search_search_result_found, it, it) }
        val menu = activity.getString(R.string.bottom_nav_menu_create_nav)
        fun results() = texts(activity).let { shown ->
            val header = shown.indexOfFirst { it in counts }
            if (header < 0) emptyList() else shown.drop(header + 1).takeWhile { it != menu && it != "gare_centrale" }
        }
        /** Types [query]: the titles and subtitles listed under the results count. */
        fun search(query: String, listing: String): List<String> {
            val before = results()
            searchUntil(activity, query, "results for $query") { results().let { listing in it && it != before } }
            return results()
        }

        // Case and accents do not count: the site (by its default POI) comes first, then the POIs, each with its site.
        val gare = search("GARE", "Café de la gare")
        assertEquals("Gare Centrale", gare.first())
        assertTrue("$gare", "Café de la gare" in gare)
        // (A POI comes once per localization of its category: the given query filters only the POI's label by locale.)
        assertEquals(listOf("Café de la gare", "Gare Centrale"), search("cafe", "Café de la gare").distinct())

        tap(activity, "Café de la gare")
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        assertEquals("poi-gare-cafe", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)

        // Back at Home, a query emptied lists the pick among the last searches.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("Home again") { shown<HomeFragment>(activity) != null }
        search("gare", "Café de la gare")
        type(activity, activity.getString(R.string.home_searchbar_hint), "")
        val last = activity.getString(R.string.search_last_search_label)
        waitUntil("the last searches") { "Café de la gare" in texts(activity).dropWhile { it != last } }
        // Picked again from there, it is saved again (its time renewed) and goes to the departure.
        fun saved() = runBlocking { GlobalContext.get().get<SearchProvider>().retrieveLastSearchResult(GARE) }.map { it.poiUuid to it.timestamp }
        val first = saved()
        tap(activity, "Café de la gare")
        waitUntil("departure again") { shown<DepartureFragment>(activity) != null }
        waitUntil("saved again") { saved().let { it.size == 1 && it.single().first == "poi-gare-cafe" && it != first } }
    }
}
