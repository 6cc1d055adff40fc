package com.nordenor.evelity.tour

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.nordenor.evelity.coreui.R as CoreR

/** Upstairs in the musée with stairs and elevators avoided: no route to the tour's first stop (the entrance). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class TourNoRouteTest : AppJobTest() {
    @Test
    fun `no route to the first stop - the tour shows its stops without a start button`() {
        val a = PlaceSetUp.launch(PlaceSetUp.MUSEE, PlaceSetUp.standingAt(45.7602, 4.8353, level = 1)) {
            it.get<SetInfrastructureStairsUseCase>()(false)
            it.get<SetInfrastructureElevatorUseCase>()(false)
        }
        a.findViewById<android.view.View>(R.id.bottomNavMenuTour)!!.performClick()
        assertTrue(PlaceSetUp.waitFor(a) { "Museum highlights" in PlaceSetUp.texts() })
        PlaceSetUp.click(a, "Museum highlights")
        // The loader gives way to the stops once the position is known and the route checked.
        assertTrue(PlaceSetUp.waitFor(a, 30000) {
            PlaceSetUp.texts().let { "Entrance" in it && a.getString(CoreR.string.all_search_in_progress_text) !in it }
        })
        assertFalse(a.getString(CoreR.string.tour_detail_start_tour_content_description) in PlaceSetUp.texts())
    }
}
