package com.nordenor.evelity.presentation.departure

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.navigation.GuideDevice
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiFragment
import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel
import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel.DepartureViewState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Job 13: no position in time, or a position off every site, offers the manual choice of the departure. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DepartureNotFoundJobTest : AppJobTest() {
    @Test
    fun withoutAPositionInTimeOrOnASiteTheManualChoiceIsOffered() {
        val device = GuideDevice()
        device.position = Triple(48.8500, 2.3800, 1.0) // outside every site: the positioning drops it
        device.departFromHomeTo("poi-gare-accueil")
        // The title is announced with the subtitle as the screen's pane title.
        device.waitFor { device.texts().any { it.startsWith(device.string(UiR.string.all_position_not_found)) } }
        assertTrue(device.texts().none { ".." in it })
        assertTrue(device.string(UiR.string.all_destinations_title) in device.texts())

        // A fix off every site (the positioning drops such fixes before they get here) reads "not on site"; the
        // favourite button shows once a favourite other than the arrival exists.
        val koin = GlobalContext.get()
        fun offSite(): DepartureViewState {
            val fix = StableLocation.StableLocationFound(Location(48.85, 2.38, 0, siteUuid = "", accuracy = 1f))
            val vm = DepartureViewModel(koin.get(), GetShortAccurateLocationOrTimeoutUseCase(
                fake<StableLocationProvider>("getShortMostAccurateLocationOnPositionOrTimeout" to fix)), koin.get(), koin.get())
            vm.startSearchingForPosition()
            device.waitFor { vm.viewState.value != DepartureViewState.PositionLoading }
            return vm.viewState.value
        }
        assertEquals(DepartureViewState.NotOnSite(false), offSite())
        runBlocking { koin.get<AddFavoriteUseCase>()(6) } // the ticket offices
        assertEquals(DepartureViewState.NotOnSite(true), offSite())
    }
}
