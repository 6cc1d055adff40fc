package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.presentation.scenario.setup.SetupFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 6: at a later start with the check on, a far position asks whether to change place; a near one goes on to setup. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckUserStillOnSiteJobTest : AppJobTest() {
    @Test
    fun farFromThePlaceTheUserIsAskedAndContinuesToSetup() {
        val activity = askedStillOnSiteAt(45.76, 4.835)
        activity.click(activity.getString(R.string.check_user_on_site_ignore))
        activity.awaitUntil("setup") { activity.shown<SetupFragment>() != null }
        assertEquals(GARE, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()()?.uuid })
    }
}

/** Job 6 with location switched off: the check asks to switch it on (no answer without Play services) and waits until it is on. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckUserStillOnSiteLocationOffJobTest : AppJobTest() {
    @Test
    fun withLocationOffTheCheckWaitsUntilItIsSwitchedOn() {
        val activity = launchApp(45.76, 4.835, GARE) { app ->
            runBlocking { GlobalContext.get().get<SetCheckUserStillOnSiteOnStartupUseCase>()(true) }
            shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        }
        val checking = activity.getString(R.string.check_user_on_site_searching)
        activity.awaitUntil("the check") { checking in activity.texts() }
        val end = System.currentTimeMillis() + 5000
        activity.awaitUntil("5 s more") { System.currentTimeMillis() > end }
        assertEquals(listOf(checking), activity.texts().filter { it == checking || "gare_centrale" in it })
        // The user switches location on in the system's dialog (its answer comes under the app's request code, 100): the
        // check goes on, far from the place.
        givePosition(activity.application, 45.76, 4.835)
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, Intent())
        val question = activity.getString(R.string.check_user_on_site_not_on_site, "gare_centrale")
        // Fixes come while the check waits for one.
        activity.awaitUntil("the question") { givePosition(activity.application, 45.76, 4.835); question in activity.texts() }
    }
}
