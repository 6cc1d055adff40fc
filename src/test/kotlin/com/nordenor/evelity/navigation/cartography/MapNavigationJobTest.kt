package com.nordenor.evelity.navigation.cartography

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapFragment
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewModel
import com.nordenor.evelity.navigation.departFromHome
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.LoadingSoundPool
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.corenavigation.R as NavigationR

/** Map navigation on the musée (POINTR, map enabled), the walk from the app's location simulator (a KML it replays). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class MapNavigationJobTest : AppJobTest() {
    private fun field(owner: Any, name: String): Any? = generateSequence<Class<*>>(owner.javaClass) { it.superclass }
        .firstNotNullOf { c -> runCatching { c.getDeclaredField(name) }.getOrNull() }.apply { isAccessible = true }.get(owner)

    /** The walk: by the elevator, the entrance, the reception, the stairs' foot, their top (first floor), the painting room. */
    private val stops = arrayOf(Triple(45.7598, 4.8347, 0), Triple(45.7598, 4.8348, 0), Triple(45.76, 4.8348, 0), Triple(45.76, 4.8351, 0), Triple(45.76, 4.83515, 1), Triple(45.7602, 4.8353, 1))
    private val fixes = 1000
    /** The stop the user has reached: the simulator replays its fixes (one each 150 ms) and holds on its last. */
    @Volatile private var stop = 0
    @Volatile private var n = 0

    /** Walks on to stop [s]: the fixes left before it pass at once. */
    private fun walkTo(s: Int) { stop = s; while (n / fixes % stops.size < s) { Thread.sleep(2); ShadowLooper.idleMainLooper() } }
    private fun near(p: Point?, s: Int) = p != null && Math.abs(p.latitude() - stops[s].first) < 1e-6 && Math.abs(p.longitude() - stops[s].second) < 1e-6
    private fun lines(map: NavigationMapFragment) = (field(map, "polylineAnnotationManager") as PolylineAnnotationManager?)?.annotations.orEmpty().map { it.points }

    @Test
    fun `the tour opens the map at the walk's position and level with the route drawn, quit leaves, then a walk up the stairs to a POI`() {
        // By the elevator, the tour's first stop (the entrance) is the closest: the tour starts there on the map.
        val a = PlaceSetUp.launch(PlaceSetUp.MUSEE, PlaceSetUp.walk(fixes, *stops)) {
            it.get<SetNavigationMapEnabledUseCase>()(true)
            it.get<SetSimulatorLocationsDelayUseCase>()(1)
            GlobalScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                it.get<LocationProvider>().currentLocation().collect {
                    val at = n++ / fixes % stops.size
                    if (at == stop) Thread.sleep(150)
                    while (n % fixes == 0 && at == stop) Thread.sleep(50)
                }
            }
        }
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
        assertTrue(PlaceSetUp.waitFor(a, 30000) { lines(map).isNotEmpty() })
        PlaceSetUp.click(a, a.getString(CoreR.string.content_description_leave_screen))
        assertTrue(PlaceSetUp.resumed(a).none { it is NavigationMapFragment })

        // From Home, the painting room (first floor) chosen as a search result does: the route takes the stairs.
        val nav = a.findNavController(R.id.myNavHostFragment).apply { popBackStack(R.id.homeFragment, false) }
        departFromHome(nav, "poi-musee-peintures")
        val next = a.getString(CoreR.string.all_next)
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a, 30000) { PlaceSetUp.resumed(a).any { it is RoadmapFragment } && next in PlaceSetUp.texts() })
        PlaceSetUp.click(a, next)
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a, 30000) { PlaceSetUp.resumed(a).any { it is NavigationMapFragment } })
        // Back leaves the map for the roadmap, from where it starts again.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.resumed(a).any { it is RoadmapFragment } && next in PlaceSetUp.texts() })
        PlaceSetUp.click(a, next)
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a, 30000) { PlaceSetUp.resumed(a).any { it is NavigationMapFragment } })
        val map2 = PlaceSetUp.resumed(a).filterIsInstance<NavigationMapFragment>().single()
        val view2 = field(map2, "mapView") as MapView
        // The map guidance runs in the foreground, with the navigation service's notification.
        val notifications = shadowOf(a.getSystemService(NotificationManager::class.java)!!)
        assertEquals(1, notifications.allNotifications.size)
        // The puck follows each fix of the walk, and the controls name its level.
        fun walk(i: Int, floor: String) {
            walkTo(i)
            assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a, 20000) { near(field(view2.location2, "position") as Point?, i) && floor in PlaceSetUp.texts() })
        }
        // The route drawn is the current level's part: on the ground floor by the reception up to the stairs' top.
        fun drawn(at: Int, notAt: Int) = PlaceSetUp.waitFor(a) { lines(map2).flatten().let { l -> l.any { near(it, at) } && l.none { near(it, notAt) } } }
        walk(0, "Ground floor")
        assertTrue(drawn(2, 5))
        (1..3).forEach { walk(it, "Ground floor") }
        // Up the stairs: the first floor's part, to the painting room, and the card of the stairs.
        walk(4, "First floor")
        assertTrue(drawn(5, 2))
        val stairs = a.getString(NavigationR.string.sentence_infra_stairs)
        // The instruction comes from the navigator, after the fix.
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a) { PlaceSetUp.texts().any { stairs in it } })
        // At the painting room: the arrival card.
        walk(5, "First floor")
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a) { PlaceSetUp.texts().containsAll(listOf(a.getString(CoreR.string.navigation_map_arrival_congratulations), "Painting room")) })
        // Once the arrival is said, the guidance ends: the controls (with the level's name) go, and the notification.
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a) { "First floor" !in PlaceSetUp.texts() })
        assertTrue(notifications.allNotifications.isEmpty())
        // The map paused and resumed (the app left and back): it keeps the arrival and the user's position.
        val mapState = { ((field(map2, "viewModel\$delegate") as Lazy<*>).value as NavigationMapViewModel).viewState.value }
        val arrived = mapState()
        listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach { map2.parentFragmentManager.beginTransaction().setMaxLifecycle(map2, it).commitNow() }
        assertEquals(arrived.currentInstruction!! to arrived.userLocation!!, mapState().let { it.currentInstruction to it.userLocation })
        // The arrival card's buttons are labelled: the room's contents, and the exit, which leaves the map.
        assertTrue(a.resources.getQuantityString(CoreR.plurals.navigation_geolocated_content_available, 2) in PlaceSetUp.texts())
        PlaceSetUp.click(a, a.getString(CoreR.string.navigation_map_button_exit))
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.resumed(a).none { it is NavigationMapFragment } })
    }
}
