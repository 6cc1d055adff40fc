/*
 * Deploys gare_centrale with schema version 21 before launch and starts the app with that place
 * already chosen. It checks that setup clears the current place and shows a change-place button
 * that leads to the place choice.
 */
package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.location.LocationManager
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.home.HomeFragmentArgs
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.routing.Routing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 7 rule: a place whose deployed schema is outside 16..20 is forgotten, with the way back to the place choice. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupSchemaNotSupportedTest : AppJobTest() {
    @Test
    fun unsupportedSchemaForgetsThePlace() {
        // Deployed before launch so setup's first look at the server already sees 21, one past the
        // top of the accepted range.
        server.deploy(GARE, schemaVersion = 21)
        val activity = launchApp(48.844, 2.374, GARE)
        val choose = activity.getString(R.string.check_user_on_site_change_place)
        activity.awaitUntil("the message") { choose in activity.texts() }
        // Checked while the message is shown, before any click, so the place is cleared by setup
        // itself.
        assertEquals(null, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()() })
        activity.click(choose)
        activity.awaitUntil("the place choice") { activity.shown<SelectClosestPlaceFragment>() != null }
    }
}
