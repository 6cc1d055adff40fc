/*
 * Checks that setup reports a configuration error when the backend cannot be reached, and recovers
 * once it can. The app is launched at the gare with a block that stops the server, and the test
 * waits for the error string. It then restarts the backend and taps retry until HomeFragment
 * shows.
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

/** Job 7 rule: with the server away, setup shows the configuration error; retry works once it is back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupServerErrorTest : AppJobTest() {
    @Test
    fun serverErrorShowsTheConfigurationErrorUntilRetryWorks() {
        val activity = launchApp(48.844, 2.374, GARE) { server.stop() }
        val error = activity.getString(R.string.setup_configuration_error)
        activity.awaitUntil("the error") { error in activity.texts() }
        // The backend is restarted before the retry tap. Tapping first would hit the stopped
        // server again, and home would never show.
        startBackend(server)
        activity.click(activity.getString(R.string.all_retry))
        activity.awaitUntil("home") { activity.shown<HomeFragment>() != null }
    }
}
