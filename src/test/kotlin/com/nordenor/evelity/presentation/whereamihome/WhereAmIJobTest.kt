package com.nordenor.evelity.presentation.whereamihome

import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Floor
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.navigation.GuideDevice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 21: "where am I?" from the tab, on the place's site database. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WhereAmIJobTest : AppJobTest() {
    @Test
    fun whereAmITellsTheFloorAndSiteAndRefreshes() {
        val device = GuideDevice()
        val koin = GlobalContext.get()
        device.position = Triple(48.8440, 2.3740, 1.0) // the main entrance, ground floor
        device.click(device.string(UiR.string.bottom_nav_menu_where_am_i))
        device.waitFor { "Entrance hall and ticket offices" in device.texts() }
        val site = runBlocking { koin.get<GetSiteByUuidUseCase>()("site-gare-1") }
        assertTrue(device.texts().toString(), "Ground floor" in device.texts() && device.texts().any { site.label in it })

        device.position = null
        device.click(device.string(UiR.string.scenario_refresh_wai_text))
        device.waitFor { device.string(UiR.string.all_position_not_found) in device.texts() }

        // A floor without description: near a POI, that POI; elsewhere on the site, its circulation zone; off site, nothing.
        val floors = fake<FloorRepository>("getFloorBy" to { a: Array<Any?> -> Floor(1, "Ground floor", "", a[0] as Int, a[1] as Int) })
        fun whereAmI(lat: Double, lon: Double) = runBlocking {
            val at = Location(lat, lon, 0, siteUuid = "site-gare-1", accuracy = 1f)
            RetrieveWhereAmIHomeUseCase(koin.get(),
                GetShortAccurateLocationOrTimeoutUseCase(fake<StableLocationProvider>("getShortMostAccurateLocationOnPositionOrTimeout" to StableLocation.StableLocationFound(at))),
                RetrieveWhereAmIUseCase(floors, koin.get()))()
        }
        assertEquals(WhereAmIHomeResult.WithPoi("Ground floor", site.label, "Main entrance"), whereAmI(48.84400, 2.37400))
        assertEquals(WhereAmIHomeResult.CirculationZone("Ground floor", site.label), whereAmI(48.84440, 2.37580))
        assertEquals(WhereAmIHomeResult.NotOnSite, whereAmI(48.85000, 2.38000))
    }
}
