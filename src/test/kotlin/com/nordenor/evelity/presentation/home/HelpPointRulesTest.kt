/*
 * Tests the help-point search rules by building `HelpPointViewModel` directly from real use cases
 * over faked repositories and location provider, without starting the app. `search` wires a site
 * whose bounds match only latitudes from 48.0 to 48.1, a stable location at the given latitude,
 * and the given help points. It then starts location observation and waits until the state leaves
 * `PositionLoading`. The test covers three cases: the nearest point found, no help points on the
 * site, and a position off the site.
 */
package com.nordenor.evelity.presentation.home

import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestHelpPointPoiUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.presentation.scenario.helppoint.HelpPointViewModel
import com.nordenor.evelity.presentation.scenario.helppoint.HelpPointViewModel.HelpPointViewState
import com.nordenor.evelity.presentation.scenario.roadmap.DefaultNavigationCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain `Application` class is used, so the app's own application and its dependency setup are
 * not started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpPointRulesTest {

    /**
     * All help points share longitude 2.0 and site "s", so the distances compared depend only on
     * latitude.
     */
    private fun poi(id: Int, latitude: Double) = PointOfInterest(id, "Help $id", Location(latitude, 2.0, 0, siteUuid = "s"), 1, uuid = "h$id")

    /** The state the help point search ends in, for a user at [latitude] (a site spans 48.0 to 48.1). */
    private fun search(latitude: Double, helpPoints: List<PointOfInterest>): HelpPointViewState? {
        val site = Site(1, "Site", null, "s", null, buildPreviewSiteParameters())
        // The lambda gets the call's arguments. It gives bounds only for a latitude within
        // 48.0..48.1 and null for any other, which is how the off-site case is made.
        val bounds = fake<SiteBoundsRepository>("findCorrespondingSiteBoundsFor" to { args: Array<Any?> ->
            (args[0] as Location).latitude.takeIf { it in 48.0..48.1 }?.let { SiteBounds(1, 48.0, 1.9, 48.0, 2.1, 48.1, 1.9, 1) } })
        val viewModel = HelpPointViewModel(
            FindSiteInsideBoundsUseCase(bounds, GetSiteByIdUseCase(fake<SiteRepository>("getSiteWith" to site))),
            FindClosestHelpPointPoiUseCase(fake<PoiRepository>("getAllHelpPoint" to helpPoints), HaversineDistanceCalculator()),
            DefaultNavigationCache(),
            GetMostAccurateLocationOrTimeoutUseCase(fake<StableLocationProvider>("getDefaultMostAccurateLocationOnPositionOrTimeout" to
                StableLocation.StableLocationFound(Location(latitude, 2.0, 0, siteUuid = "s")))),
        )
        // Starts the search; its end is seen only through `viewState`, which the next line polls.
        viewModel.observeLocation()
        // Allows up to 10 seconds of looper time; if the state is still `PositionLoading` after
        // that, the test fails.
        waitUntil("search done", seconds = 10) { viewModel.viewState.value != HelpPointViewState.PositionLoading }
        return viewModel.viewState.value
    }

    @Test
    fun theClosestHelpPointIsFoundOnlyOnASiteThatHasOne() {
        val near = poi(2, 48.06)
        // At latitude 48.05, help point 1 at 48.01 is 0.04 degrees away and help point 2 at 48.06
        // is 0.01 away, so help point 2 is found.
        assertEquals(HelpPointViewState.HelpPointFound(near), search(48.05, listOf(poi(1, 48.01), near)))
        // The position is on the site but there are no help points, so the state is
        // `HelpPointNotFound`.
        assertEquals(HelpPointViewState.HelpPointNotFound, search(48.05, emptyList()))
        // 48.5 is outside the bounds, so no site is found and the state is not-found even though a
        // help point exists.
        assertEquals(HelpPointViewState.HelpPointNotFound, search(48.5, listOf(near)))
    }
}
