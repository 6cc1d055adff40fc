/*
 * Checks that SiteViewModel first reports the place's sites with none marked, then, once asked for
 * the current site, marks the one whose bounds hold the device position. The view model is built
 * from real use cases over repositories set up through fake with a method name and a value. The
 * test drives it by idling the main looper, calling getCurrentSite and polling viewState until it
 * changes.
 */
package com.nordenor.evelity.presentation.home

import android.os.Looper
import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteBounds
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetAllSiteOfCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.presentation.scenario.site.SiteViewModel
import com.nordenor.evelity.presentation.scenario.site.SiteViewModel.SiteViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The site list of a place with several sites marks the one the user stands in (the stand-in places have one site each). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SiteListRulesTest {

    @Test
    fun theSiteHoldingThePositionIsMarked() {
        // Two sites with ids 1 and 2 and uuids s1 and s2; the mark expected below is the id 2 of
        // the second.
        val sites = listOf(1, 2).map { Site(it, "Site $it", null, "s$it", null, buildPreviewSiteParameters()) }
        // Site 2 spans latitudes 48.1 to 48.2; the user stands at 48.15.
        val bounds = fake<SiteBoundsRepository>("findCorrespondingSiteBoundsFor" to SiteBounds(2, 48.1, 2.0, 48.1, 2.1, 48.2, 2.0, 2))
        val viewModel = SiteViewModel(
            GetAllSiteOfCurrentPlaceUseCase(fake<SiteRepository>("getAllSitesOfCurrentPlace" to sites)),
            GetMostAccurateLocationOrTimeoutUseCase(fake<StableLocationProvider>("getDefaultMostAccurateLocationOnPositionOrTimeout" to
                StableLocation.StableLocationFound(Location(48.15, 2.05, 0, siteUuid = "s2")))),
            FindSiteInsideBoundsUseCase(bounds, GetSiteByIdUseCase(fake<SiteRepository>("getSiteWith" to sites[1]))),
        )
        // Runs the work posted to the main looper, so the sites loaded at creation are in
        // viewState before the first check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SiteViewState.SitesFound(sites, null), viewModel.viewState.value)
        viewModel.getCurrentSite()
        // Waits for any change from the unmarked state rather than for the expected one, so a
        // wrong result fails on the assertion below with both states shown instead of as a
        // timeout.
        waitUntil("position looked up", seconds = 10) { viewModel.viewState.value != SiteViewState.SitesFound(sites, null) }
        assertEquals(SiteViewState.SitesFound(sites, 2), viewModel.viewState.value)
    }
}
