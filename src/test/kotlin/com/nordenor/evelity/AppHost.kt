package com.nordenor.evelity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppHost {
    @Test
    fun start() {
        val server = BackendServer().start()
        try {
            val activity = AppLauncher.launch()
            // A few more frames, so the screen's first animation has drawn before the screenshot.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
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
