package com.nordenor.evelity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command's host runner (README): starts the stand-in backend, runs the app's launcher activity with the
 * manifest's application, writes a screenshot of what it shows to target/app-start.png and prints the visible texts.
 * Not named *Test, so `mvn verify` leaves it out; run it with
 * `mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppHost {
    @Test
    fun start() {
        val server = BackendServer().start()
        try {
            val activity = AppLauncher.launch()
            // Frames for 3 s, while the first screen's animation loads off the main thread and draws.
            repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
            val shot = AppLauncher.screenshot(activity, File("target/app-start.png"))
            println("front activity: ${activity.javaClass.name}")
            println("screenshot: ${shot.absolutePath}")
            println("visible texts:")
            AppLauncher.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        } finally {
            server.stop()
        }
    }
}
