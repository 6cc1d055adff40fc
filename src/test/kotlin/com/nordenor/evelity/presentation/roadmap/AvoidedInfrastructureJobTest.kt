/*
 * Walks the guide device to the main entrance and asks three times for a roadmap to platform A.
 * Between requests it turns infrastructure preferences off through their use cases, so each
 * roadmap reflects the preferences stored before it.
 */
package com.nordenor.evelity.presentation.roadmap

import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.corenavigation.R as NavR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructuresEscalatorUseCase
import com.nordenor.evelity.navigation.GuideDevice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 16 with infrastructures avoided (job 26's preferences): the route up to the platforms goes another way, or none. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AvoidedInfrastructureJobTest : AppJobTest() {
    @Test
    fun withoutStairsTheRouteTakesAnotherWayUpAndWithoutAnyTheRoadmapAsksToCheckTheSettings() {
        val device = GuideDevice()
        val koin = GlobalContext.get()
        device.position = Triple(48.8440, 2.3740, 1.0) // the main entrance
        val stairs = device.string(NavR.string.sentence_infra_stairs)
        val byDefault = device.roadmapTo("poi-gare-quai-a")
        // The default route must use stairs. Otherwise the next check would pass without the
        // preference having any effect.
        assertTrue(byDefault.toString(), byDefault.any { stairs in it })

        // The preference is written through the global Koin graph, and the next roadmapTo call is
        // expected to pick it up.
        runBlocking { koin.get<SetInfrastructureStairsUseCase>()(false) }
        val withoutStairs = device.roadmapTo("poi-gare-quai-a")
        // Passes only when a route exists and none of its steps mentions stairs.
        assertFalse(withoutStairs.toString(), withoutStairs.isEmpty() || withoutStairs.any { stairs in it })

        runBlocking { koin.get<SetInfrastructuresEscalatorUseCase>()(false); koin.get<SetInfrastructureElevatorUseCase>()(false) }
        // With stairs, escalators and elevators all off, roadmapTo returns no steps: it waited for
        // the no-route error instead.
        assertEquals(emptyList<String>(), device.roadmapTo("poi-gare-quai-a"))
        assertTrue(device.string(UiR.string.roadmap_error_no_route_check_infrastructure) in device.texts())
    }
}
