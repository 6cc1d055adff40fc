package com.nordenor.evelity.onboarding

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.MainActivity
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** What a user does in the job tests: taps what a screen shows, answers the system's permission dialog, waits. */
object Screen {
    fun settle(millis: Long = 200) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /** Lets the app run (its network calls take real time) until [done], for at most [seconds]. */
    fun waitFor(seconds: Int = 20, what: () -> Any? = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: ${what()}" }
            settle(100)
            Thread.sleep(20)
        }
    }

    /** Taps the shown Compose node whose text, description or click label is [text]: its nearest clickable node runs its click. */
    fun tap(activity: Activity, text: String) = tapWhere(activity, text) { text in labels(it) }

    /** Waits for the node to show (a long list shows whole on the tall screen of the tests that use one). */
    fun tapWhere(activity: Activity, what: String, match: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = null
        waitFor(10, what = { "'$what' not in ${texts(activity)}" }) { shown(activity).firstOrNull(match).also { node = it } != null }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        settle()
    }

    private fun shown(activity: Activity) = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** Whether the shown node with [text], or its nearest selectable parent, is selected. */
    fun selected(activity: Activity, text: String): Boolean? =
        shown(activity).firstOrNull { text in labels(it) }
            ?.let { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Selected) } }

    /** Taps the first link of the shown text views. */
    fun tapLink(activity: Activity) {
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup && v.isShown) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun links(t: TextView) = (t.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java) }.orEmpty()
        val text = views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && links(it).isNotEmpty() }
        links(text).first().onClick(text)
        settle()
    }

    /** Taps a tab of the bottom navigation. */
    fun tab(activity: Activity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        settle()
    }

    /** A user who went through the onboarding earlier (location allowed, Bluetooth and GPS on) starts the app on
     *  gare_centrale, set up from the server; returns when Home shows. */
    fun launchAtHome(before: suspend Koin.() -> Unit = {}): MainActivity {
        val activity = AppLauncher.launch { app ->
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
            shadowOf(app.getSystemService(LocationManager::class.java)!!).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            val koin = GlobalContext.get()
            runBlocking {
                koin.get<SetOnboardingAlreadyDisplayedUseCase>()()
                koin.get<SetCurrentPlaceUseCase>()(koin.get<GetAllPlacesUseCase>()().first { it.label == "gare_centrale" }.uuid)
                koin.before()
            }
        } as MainActivity
        waitAt(activity, HomeFragment::class.java)
        return activity
    }

    /** The compass turns to [azimuth] degrees (a rotation vector about the vertical axis). */
    fun turnTo(activity: Activity, azimuth: Double) {
        val sensors = activity.getSystemService(SensorManager::class.java)!!
        val z = Math.sin(Math.toRadians(-azimuth / 2)).toFloat()
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)!!).setValues(floatArrayOf(0f, 0f, z)).build())
        settle()
    }

    /** Waits until the nav host shows a [kind] destination. */
    fun waitAt(activity: FragmentActivity, kind: Class<*>) = waitFor(what = { "${front(activity)} ${texts(activity)}" }) { kind.isInstance(front(activity)) }

    /** The stand-in server on its port, once other test runs on this machine have let it go. */
    fun texts(activity: Activity) = AppLauncher.visibleTexts(activity.window.decorView)

    /** The destination shown by the activity's nav host. */
    fun front(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** The app graph is open (on the back stack of the activity's nav host). */
    fun inAppGraph(activity: FragmentActivity) = runCatching {
        activity.findNavController(R.id.myNavHostFragment).getBackStackEntry(com.nordenor.evelity.navigation.R.id.app_navigation)
    }.isSuccess

    /** The user grants what the app last asked for in the system's permission dialog. */
    fun grantRequested(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission!!
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        settle()
    }

    private fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsActions.OnClick)?.label)

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun roots(v: View): List<ViewRootForTest> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
}
