package com.nordenor.evelity.navigation

import android.Manifest
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.navigation.visualimpairment.R as GuideR
import com.nordenor.evelity.tour.ReadyTextToSpeech
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.poi.GetPoiByUuidUseCase
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.home.HomeFragmentDirections
import com.nordenor.evelity.domain.model.NavigationFrom
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sin

/** Chooses a destination as Home's search result does (the arrival POI in the cache), then goes to the departure. */
fun departFromHome(nav: NavController, poiUuid: String) {
    GlobalContext.get().get<NavigationCache>().arrivalPoi = runBlocking { GlobalContext.get().get<GetPoiByUuidUseCase>()(poiUuid) }
    nav.navigate(HomeFragmentDirections.actionHomeFragmentToDepartureFragment(NavigationFrom.Search))
}

/**
 * The guidance from the main entrance (the route goes east along the hall) to platform A, haptics on (no warning), the
 * user [facing] that way (degrees from north); the speech engine binds after the guidance has read its sound
 * preferences (which take host time here).
 */
fun guideToPlatformA(facing: Double = 0.0): GuideDevice {
    ReadyTextToSpeech.readyAfterMillis = 8000
    return GuideDevice { Settings.System.putInt(it.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) }
        .apply { position = Triple(48.8440, 2.3740, 1.0); face(facing); startGuidanceTo("poi-gare-quai-a") }
}

/** [guideToPlatformA], facing east as the first instruction asks, then walking along the hall as it says. */
fun walkingToPlatformA() = guideToPlatformA().apply {
    face(90.0)
    waitFor { string(GuideR.string.sentence_start_walking) + "." in ReadyTextToSpeech.spoken() }
    walkTo(2.37425)
}

/**
 * The user's device for the guidance tests: the app started at a place whose site database its setup screen
 * downloads from the stand-in server, then Home; positions come from Android's location manager (GPS).
 */
class GuideDevice(place: String = "gare_centrale", before: (Application) -> Unit = {}) {
    lateinit var app: Application
    val activity: FragmentActivity = AppLauncher.launch { app ->
        this.app = app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SetOnboardingAlreadyDisplayedUseCase>()()
            koin.get<SetCurrentPlaceUseCase>()(koin.get<GetAllPlacesUseCase>()().first { it.label == place }.uuid)
        }
        before(app)
    } as FragmentActivity
    /** The position the device reports (lat, lon, altitude); null: no fix. */
    var position: Triple<Double, Double, Double>? = null

    init { waitFor { front() is HomeFragment } }

    val nav: NavController get() = AppLauncher.fragments(activity.supportFragmentManager).filterIsInstance<NavHostFragment>().first().navController
    fun front(): Fragment? = AppLauncher.fragments(activity.supportFragmentManager).lastOrNull { it.isResumed && it !is NavHostFragment }
    /** Texts on screen, with the pane titles that some screens announce in place of their title's text. */
    fun texts() = AppLauncher.visibleTexts(activity.window.decorView) + composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.PaneTitle) }
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun composeNodes() = views(activity.window.decorView).filter { it.isShown }.filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    fun string(id: Int, vararg args: Any) = activity.getString(id, *args)

    /** [departFromHome] on this device. */
    fun departFromHomeTo(poiUuid: String) {
        departFromHome(nav, poiUuid)
        idle(100)
    }

    /** Runs the main looper [millis] of clock time in steps, the device reporting its position (stamped with the clock, as fixes are) each step. */
    fun idle(millis: Long) {
        var left = millis
        while (left > 0) {
            position?.let { (lat, lon, alt) ->
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat; longitude = lon; altitude = alt; accuracy = 1f; time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() // else the location manager takes only the first fix (1 s apart)
                })
            }
            Thread.sleep(100) // the app's background work (site lookups of each fix) keeps pace with the clock
            ShadowLooper.idleMainLooper(minOf(left, 250), TimeUnit.MILLISECONDS)
            left -= 250
        }
    }

    /** From Home, the guidance to [poiUuid] from the roadmap, past the explainer (haptics are on: no warning). */
    fun startGuidanceTo(poiUuid: String) {
        departFromHomeTo(poiUuid)
        waitFor { front() is RoadmapFragment && string(UiR.string.all_next) in texts() }
        click(string(UiR.string.all_next))
        waitFor { front() !is RoadmapFragment }
        if (front() !is NavigationFragment) click(string(UiR.string.all_understood))
        waitFor { front() is NavigationFragment }
    }

    /** The compass reads [degrees] from north: a rotation vector about the vertical axis. */
    fun face(degrees: Double) {
        val sensors = app.getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)!!)
            .setValues(floatArrayOf(0f, 0f, sin(Math.toRadians(-degrees) / 2).toFloat())).setTimestamp(System.nanoTime()).build())
    }

    /** Walks at about 1.8 m/s, a fix each second, to [lat], [lon] at [alt]. */
    fun walkTo(lon: Double, alt: Double = position!!.third, lat: Double = position!!.first) {
        val (fromLat, from, fromAlt) = position!!
        val steps = maxOf(Math.round(abs(lon - from) / 0.000025), Math.round(abs(lat - fromLat) / 0.000016)).toInt()
        for (i in 1..steps) { position = Triple(fromLat + (lat - fromLat) * i / steps, from + (lon - from) * i / steps, fromAlt + (alt - fromAlt) * i / steps); idle(1000) }
    }

    fun waitFor(maxMillis: Long = 40_000, condition: () -> Boolean) {
        var waited = 0L
        while (!condition()) {
            check(waited < maxMillis) { "still ${front()?.javaClass?.simpleName} ${nav.currentBackStack.value.map { it.destination.displayName }}: ${texts()}" }
            idle(250); waited += 250
        }
    }

    /** Clicks what shows [text]: a view or a Compose node with that text or description. */
    fun click(text: String) {
        views(activity.window.decorView).filter { it.isShown }.filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
            ?.let { v -> generateSequence<View>(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick(); idle(100); return }
        clickable(text).config[SemanticsActions.OnClick].action!!()
        idle(100)
    }

    /** The clickable Compose node of what shows [text]. */
    fun clickable(text: String) = generateSequence(node(text)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun node(text: String) = composeNodes().first { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(text)
    }

    /** Long-presses the Compose node showing [text]: its long-click action, else a touch held on it (a gesture with no action). */
    fun longPress(text: String) {
        val node = node(text)
        generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            ?.let { it.config[SemanticsActions.OnLongClick].action!!(); idle(100); return }
        val (x, y) = node.boundsInWindow.center.let { it.x to it.y }
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(2000)
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(100)
    }
}
