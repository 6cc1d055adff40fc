/*
 * Adds the main entrance as a favourite, starts a departure to the help desk on a GuideDevice, and
 * picks the departure by hand twice through the local departFrom helper. The first pick comes from
 * the favourites and the second from a destination category. Each time it checks the departure POI
 * and the manual flag in NavigationCache and the navigationFrom argument of the roadmap. It also
 * checks that the detailed roadmap shows its hide-details button but no next button.
 */
package com.nordenor.evelity.presentation.departure

import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.navigation.GuideDevice
import com.nordenor.evelity.presentation.home.started
import com.nordenor.evelity.presentation.home.waitUntil
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragmentArgs
import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 14: with no position, the departure picked by hand (a favourite, or a POI other than the arrival) previews the route. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ManualDepartureJobTest : AppJobTest() {
    @Test
    fun aFavouriteOrAPoiOtherThanTheArrivalOpensTheDetailedRoadmapWithoutStart() {
        val device = GuideDevice().also { started = it.activity }
        runBlocking { GlobalContext.get().get<AddFavoriteUseCase>()(1) } // the main entrance
        device.departFromHomeTo("poi-gare-accueil")
        // The steps both rounds share: wait for the favourite button's text, run the round's own
        // choice, tap the label, then wait for a roadmap with rows and check what it received.
        fun departFrom(uuid: String, label: String, from: NavigationFrom, choose: () -> Unit) {
            device.waitFor { device.string(UiR.string.favorite_add) in device.texts() }
            choose()
            waitUntil(label) { label in device.texts() } // measures the lazy lists
            device.click(label)
            device.waitFor { device.front() is RoadmapFragment && roadmapRows(device) > 0 }
            val cache = GlobalContext.get().get<NavigationCache>()
            // Pairs the departure uuid with isManuallySet, so both show on failure; both rounds
            // expect true.
            assertEquals(uuid to true, cache.departurePoi?.uuid to cache.isManuallySet)
            // The navigationFrom argument tells how the departure was picked: Favorite in the
            // first round, Default in the category round.
            assertEquals(from, RoadmapFragmentArgs.fromBundle(device.front()!!.requireArguments()).navigationFrom)
            assertTrue(device.string(UiR.string.roadmap_button_hide_details) in device.texts())
            assertFalse(device.string(UiR.string.all_next) in device.texts())
        }
        departFrom("poi-gare-entree", "Main entrance", NavigationFrom.Favorite) { device.click(device.string(UiR.string.favorite_add)) }

        // Each back press is followed by 100 ms of idling so the pop completes before the next
        // one.
        repeat(2) { device.activity.onBackPressedDispatcher.onBackPressed(); device.idle(100) } // back to the departure
        departFrom("poi-gare-cafe", "Station cafe", NavigationFrom.Default) {
            device.click(device.string(UiR.string.all_destinations_title))
            val services = device.string(UiR.string.poi_category_services)
            device.waitFor { services in device.texts() }
            device.click(services)
            // The services of the station less the arrival (the help desk): the closed toilets only.
            waitUntil("services") { device.front() is SelectPoiFragment && device.texts().any { "Toilets" in it } }
            assertFalse("the arrival is left out", "Help desk" in device.texts())
            // Back from the services list to the categories, so the Shops category can be tapped
            // and the cafe label found there.
            device.activity.onBackPressedDispatcher.onBackPressed()
            device.waitFor { "Shops" in device.texts() }
            device.click("Shops")
        }
    }
}
