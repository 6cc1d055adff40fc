package com.nordenor.evelity.presentation.home

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.helppoint.HelpPointFragment
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 12: the nearest help point becomes the destination. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HelpPointTest : AppJobTest() {
    @Test
    fun withAPositionOnTheSiteTheClosestHelpPointIsTheArrival() {
        val activity = startAtPlace()
        tap(activity, activity.getString(R.string.home_button_poi_help))
        // The device keeps reporting the user in the entrance hall.
        waitUntil("departure", step = { giveFix(activity, 48.8440, 2.3741) }) { shown<DepartureFragment>(activity) != null }
        assertEquals("poi-gare-accueil", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)
    }
}

/** Job 12 without a position: the help point screen says so. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HelpPointWithoutPositionTest : AppJobTest() {
    @Test
    fun withoutPositionThePositionIsNotFound() {
        val activity = startAtPlace()
        tap(activity, activity.getString(R.string.home_button_poi_help))
        // The screen announces it as its pane title once the search times out.
        node(activity, activity.getString(R.string.all_position_not_found), SemanticsProperties.PaneTitle)
        assertNull(GlobalContext.get().get<NavigationCache>().arrivalPoi)
        assertNotNull(shown<HelpPointFragment>(activity))
    }
}
