/*
 * Starts with no place chosen and the backend down, so the place choice shows its retry screen. It
 * then brings the backend back, retries, checks the order and distance labels of the two places,
 * and picks gare_centrale to reach setup. The server is kept as a field so the same instance can
 * be restarted mid-test and stopped afterwards.
 */
package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.presentation.scenario.setup.SetupFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 5: the places closest first, the error screen while the server is away, the choice stored and setup opened. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SelectPlaceJobTest {
    /**
     * Started then stopped at once, so the app's first request finds nothing listening.
     */
    private val server = startBackend().also { it.stop() }

    @After
    fun tearDown() {
        server.stop()
        // Koin is stopped after each test so the next launch can start it again.
        stopKoin()
    }

    @Test
    fun closestPlacesFirstRetryOnceTheServerIsBackThenTheChoiceOpensSetup() {
        // Near the museum: it comes first although the station comes first alphabetically.
        val activity = launchApp(45.761, 4.836)
        val retry = activity.getString(R.string.all_retry)
        activity.awaitUntil("the error screen") { retry in activity.texts() }

        // Restarts the same server, retrying every 300 ms until its port is free.
        startBackend(server)
        activity.click(retry)
        activity.awaitUntil("the places") { "gare_centrale" in activity.texts() }
        val near = activity.getString(R.string.all_proximity)
        val far = activity.getString(R.string.settings_places_kilometers, 389)
        val cards = listOf("musee_des_arts", near, "gare_centrale", far)
        // Filtering keeps screen order, so this also checks that the museum card comes before the
        // station's.
        assertEquals(cards, activity.texts().filter { it in cards })

        activity.click("gare_centrale")
        activity.awaitUntil("setup") { activity.shown<SetupFragment>() != null }
        assertEquals(GARE, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()()?.uuid })
        assertEquals(null, activity.shown<SelectClosestPlaceFragment>())
    }
}
