package com.nordenor.evelity.presentation.home

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 10: searching a destination from Home, with the last searches. The device speaks French (accented labels). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "fr-rFR")
class SearchTest {
    private val server = startServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun partOfANameListsTheSiteThenPoisAndThePickIsTheArrival() {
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
    }
}
