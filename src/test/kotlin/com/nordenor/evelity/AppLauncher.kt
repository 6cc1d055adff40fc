package com.nordenor.evelity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import stubs.backend.BackendServer
import java.io.File
import java.net.BindException
import java.util.concurrent.TimeUnit

/**
 * Does the host's part of a start under Robolectric (the test class runs with @LazyApplication(ON), so the
 * application is made here): the system grants the manifest's INTERNET permission at install (Segment checks it),
 * creates the manifest's application on an online device with a compass, starts the launcher activity of the manifest and every activity it starts in
 * turn, and lets the main looper settle. Returns the activity left in front.
 */
object AppLauncher {
    fun launch(beforeStart: (Application) -> Unit = {}): Activity {
        // Granted to this process before any context exists (asking for one would create the application).
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        ShadowInstrumentation::class.java
            .getDeclaredMethod("grantPermissions", Int::class.java, Int::class.java, Array<String>::class.java)
            .apply { isAccessible = true }
            .invoke(instrumentation, Process.myPid(), Process.myUid(), arrayOf(Manifest.permission.INTERNET))
        // The system binds the services the app declares (Firebase sessions binds its SessionLifecycleService).
        System.setProperty("robolectric.bindRealServices", "true")
        // Frames come at the display's pace as time passes: an endless animation (Lottie) would otherwise draw frame
        // after frame within one idle, never letting the looper settle.
        ShadowChoreographer.setPaused(true)
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The device has a compass (a rotation vector sensor) and is online: its active network reaches the internet.
        shadowOf(application.getSystemService(SensorManager::class.java)!!).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // What the user left from earlier runs (preferences, a chosen place) is set here, with Koin started.
        beforeStart(application)
        var intent: Intent? = application.packageManager.getLaunchIntentForPackage(application.packageName)
        var front: Activity? = null
        // The system's own activities (the permission request) are left to the system.
        while (intent?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent!!.component!!.className) as Class<Activity>
            front = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Runs what is due, then a few frames (layout and drawing); the welcome animation lasts 1 s.
            ShadowLooper.idleMainLooper(SETTLE_MILLIS, TimeUnit.MILLISECONDS)
            intent = shadowOf(front).nextStartedActivity
        }
        return front!!
    }

    private const val SETTLE_MILLIS = 100L

    /** Every fragment of the manager and of their child managers. */
    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Texts on screen: shown TextViews and the Compose semantics texts of every Compose root. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) +
            node.children.flatMap { composeTexts(it) }

    fun screenshot(activity: Activity, file: File): File {
        val bitmap = activity.window.decorView.drawToBitmap()
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** A job test: the app started with the stand-in server running (Segment allows one app per JVM: one test a class). */
abstract class AppJobTest {
    protected val server = startServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }
}

/** The stand-in server, once its port is free (builds beside this one may hold it for a while). */
fun startServer(): BackendServer {
    repeat(600) {
        try { return BackendServer().start() } catch (e: BindException) { Thread.sleep(500) }
    }
    return BackendServer().start()
}
