package com.nordenor.evelity.presentation.whereamihome

import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase.WhereAmIHomeResult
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

/** Job 21: "where am I?" from the tab, on the place's site database, refreshed at each place. */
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

        // The first floor has no description: by Platform A, that platform; further along, the circulation zone.
        val refresh = device.string(UiR.string.scenario_refresh_wai_text)
        fun at(position: Triple<Double, Double, Double>?, text: String) { device.position = position; device.click(refresh); device.waitFor { text in device.texts() } }
        at(Triple(48.8440, 2.3754, 5.0), device.string(UiR.string.departure_main_description_where_I_am, "Platform A"))
        assertTrue("First floor" in device.texts())
        at(Triple(48.8442, 2.3750, 5.0), device.string(UiR.string.where_i_am_circulation_zone_label))
        at(null, device.string(UiR.string.all_position_not_found))
        // Off site, NAO's provider drops the fix (position not found, as above); a fix that reaches the lookup is not on site.
        val offSite = StableLocation.StableLocationFound(Location(48.8500, 2.3800, 0, siteUuid = "", accuracy = 1f))
        assertEquals(WhereAmIHomeResult.NotOnSite, runBlocking { RetrieveWhereAmIHomeUseCase(koin.get(),
            GetShortAccurateLocationOrTimeoutUseCase(fake<StableLocationProvider>("getShortMostAccurateLocationOnPositionOrTimeout" to offSite)), koin.get())() })
    }
}
