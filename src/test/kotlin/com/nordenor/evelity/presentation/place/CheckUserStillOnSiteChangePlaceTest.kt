/*
 * Starts at gare_centrale from a position where the app asks whether the user is still on site. It
 * answers with change place and checks that the place choice opens with no current place stored.
 */
package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.presentation.scenario.setup.SetupFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 6 rule: changing place forgets the current one and goes back to the place choice. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckUserStillOnSiteChangePlaceTest : AppJobTest() {
    @Test
    fun changingPlaceForgetsTheCurrentOne() {
        val activity = askedStillOnSiteAt(45.76, 4.835)
        activity.click(activity.getString(R.string.check_user_on_site_change_place))
        activity.awaitUntil("the place choice") { activity.shown<SelectClosestPlaceFragment>() != null }
        // The current place is read through Koin once the choice is shown; null means it was
        // cleared, not just left behind on screen.
        assertEquals(null, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()() })
    }
}
