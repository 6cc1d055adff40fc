package com.nordenor.evelity.navigation.cartography

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapFragment
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.nordenor.evelity.coreui.R as CoreR

/** Map navigation on the musée (POINTR, map enabled), the walk from the location simulator. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class MapNavigationJobTest : AppJobTest() {
    private fun field(owner: Any, name: String): Any? = generateSequence<Class<*>>(owner.javaClass) { it.superclass }
        .firstNotNullOf { c -> runCatching { c.getDeclaredField(name) }.getOrNull() }.apply { isAccessible = true }.get(owner)

    @Test
    fun `the tour opens the map at the walk's position and level with the route drawn, quit leaves`() {
        // By the elevator, the tour's first stop (the entrance) is the closest: the tour starts there on the map.
        val a = PlaceSetUp.launch(PlaceSetUp.MUSEE, PlaceSetUp.standingAt(45.7598, 4.8347).replace(",0.0,0,0,", ",0.0,1,0,")) { it.get<SetNavigationMapEnabledUseCase>()(true) }
        a.findViewById<android.view.View>(R.id.bottomNavMenuTour)!!.performClick()
        PlaceSetUp.waitFor(a) { "Museum highlights" in PlaceSetUp.texts() }
        PlaceSetUp.click(a, "Museum highlights")
        val start = a.getString(CoreR.string.tour_detail_start_tour_content_description)
        PlaceSetUp.waitFor(a, 30000) { start in PlaceSetUp.texts() }
        PlaceSetUp.click(a, start)
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.resumed(a).any { it is NavigationMapFragment } })
        val map = PlaceSetUp.resumed(a).filterIsInstance<NavigationMapFragment>().single()
        // The camera goes to the walk's position and the controls name its level.
        val view = field(map, "mapView") as MapView
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a, 30000) {
            "Ground floor" in PlaceSetUp.texts() && Math.abs(view.mapboxMap.cameraState.center!!.latitude() - 45.7598) < 1e-3
        })
        // With an accurate heading no calibration walk is asked: the route is drawn on the map.
        assertTrue(PlaceSetUp.waitFor(a, 30000) { (field(map, "polylineAnnotationManager") as PolylineAnnotationManager?)?.annotations.orEmpty().isNotEmpty() })
        PlaceSetUp.click(a, a.getString(CoreR.string.content_description_leave_screen))
        assertTrue(PlaceSetUp.resumed(a).none { it is NavigationMapFragment })
    }
}
