/*
 * Checks which screen the geolocated content graph shows first for a POI: the detail screen for
 * one content, the list for several. destinationFor starts Koin with both view models over fake
 * token and content repositories. It then hosts the graph in a bare FragmentActivity with the POI
 * as its start argument, runs pending main-thread work and reads the current destination. Koin is
 * stopped after each test because destinationFor starts it anew.
 */
package com.nordenor.evelity.geolocatedcontent

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.boundary.TokenRepository
import com.nordenor.evelity.domain.model.EvelityToken
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.geolocatedcontent.core.usecase.GetNextContentIfAvailableUseCase
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailViewModel
import com.nordenor.evelity.geolocatedcontent.presentation.list.GeoLocatedContentListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeoLocatedContentListSkipTest {
    /**
     * Contents of POI poi, each with an id and a name built from its order.
     */
    private fun content(order: Int) = GeoLocatedContent("c$order", "", "", "", "Content $order", "poi", order)

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The destination shown once a POI with these contents opens the geolocated content graph. */
    private fun destinationFor(contents: List<GeoLocatedContent>): Int {
        val tokens = fake<TokenRepository>("getCurrentAuthToken" to EvelityToken("t", Long.MAX_VALUE))
        // The same contents are returned whichever POI is asked for.
        val repository = fake<GeoLocatedContentRepository>("getGeoLocatedContentForPoi" to contents)
        startKoin {
            modules(module {
                viewModel { GeoLocatedContentListViewModel(GetAuthTokenAndRenewIfNecessaryUseCase(tokens)) }
                viewModel {
                    GeoLocatedContentDetailViewModel(
                        GetAuthTokenAndRenewIfNecessaryUseCase(tokens), GetNextContentIfAvailableUseCase(repository),
                    )
                }
            })
        }
        val poi = PointOfInterest(1, "Hall", Location(48.0, 2.0, 0, siteUuid = "site"), 1, uuid = "poi", geoLocatedContents = contents)
        // The POI goes in as the start destination's pointOfInterest argument and carries the same
        // contents that the repository serves.
        val host = NavHostFragment.create(R.xml.geolocated_content_navigation, Bundle().apply { putSerializable("pointOfInterest", poi) })
        // setup() takes the activity through to resumed, so the fragment can be added at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the host synchronously, creating its NavController before the looper is
        // idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Runs the main looper's queued tasks, so any navigation the start screen posts completes
        // before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the graph's current destination, which the tests expect to be the detail screen
        // for one content and the list for two.
        return host.navController.currentDestination!!.id
    }

    @Test
    fun `a single content opens its detail directly`() {
        assertEquals(R.id.geoLocatedContentDetailFragment, destinationFor(listOf(content(1))))
    }

    @Test
    fun `several contents stay on the list`() {
        assertEquals(R.id.geoLocatedContentListFragment, destinationFor(listOf(content(1), content(2))))
    }
}
