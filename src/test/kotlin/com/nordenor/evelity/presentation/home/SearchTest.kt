package com.nordenor.evelity.presentation.home

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun partOfANameListsSitesThenPoisAndThePickIsKeptInTheHistory() {
        val activity = startAtPlace()
        val searchBar = activity.getString(R.string.home_searchbar_hint)
        fun results(query: String, count: Int): List<String> {
            val found = activity.resources.getQuantityString(R.plurals.search_search_result_found, count, count)
            type(activity, searchBar, query)
            waitUntil("$count results for $query") { found in texts(activity) }
            return texts(activity).let { it.drop(it.indexOf(found) + 1).take(2 * count) }
        }

        // Case and accents do not count: the site by its default POI, then the POIs, each with its site.
        assertEquals(listOf("Gare Centrale", "Café de la gare", "Gare Centrale"), results("GARE", 2).take(3))
        assertEquals(listOf("Café de la gare", "Gare Centrale"), results("cafe", 1))

        tap(activity, "Café de la gare")
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        assertEquals("poi-gare-cafe", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)

        // Back at Home, the empty search shows the last searches.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home") { shown<HomeFragment>(activity) != null }
        type(activity, searchBar, "")
        val last = activity.getString(R.string.search_last_search_label)
        waitUntil("history") { last in texts(activity) }
        assertEquals("Café de la gare", texts(activity).let { it[it.indexOf(last) + 1] })
    }
}
