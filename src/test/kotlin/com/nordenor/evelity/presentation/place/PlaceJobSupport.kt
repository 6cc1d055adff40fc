package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.home.all
import com.nordenor.evelity.presentation.home.composeRoots
import com.nordenor.evelity.coreui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.util.concurrent.TimeUnit

/** The stand-in backend (or the same one back) on its port, once another test JVM of this machine has let it go. */
fun startBackend(server: BackendServer = BackendServer()): BackendServer {
    while (true) runCatching { return server.start() }.onFailure { Thread.sleep(300) }
}

/** The device's GPS fix, as Android's location manager reports it. */
fun givePosition(app: Application, latitude: Double, longitude: Double) {
    val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
    })
}

/**
 * Starts the app as a user who went through onboarding, granted the location permission and stands at the position;
 * with [place], that place was chosen in an earlier run (the places list was read from the server then).
 */
fun launchApp(latitude: Double, longitude: Double, place: String? = null, before: (Application) -> Unit = {}): FragmentActivity =
    AppLauncher.launch { app ->
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        givePosition(app, latitude, longitude)
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SetOnboardingAlreadyDisplayedUseCase>()()
            if (place != null) {
                koin.get<GetAllPlacesUseCase>()()
                koin.get<SetCurrentPlaceUseCase>()(place)
            }
        }
        before(app)
    } as FragmentActivity

/** Runs the main looper while the app's background work (network, database) goes on, until [done] holds. */
fun FragmentActivity.awaitUntil(what: String, seconds: Int = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what; shown: ${texts()}")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

fun FragmentActivity.texts(): List<String> = AppLauncher.visibleTexts(window.decorView)

inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
    AppLauncher.fragments(supportFragmentManager).filterIsInstance<F>().firstOrNull { it.isResumed }

/** The shown Compose node holding [text] (the first in drawing order). */
fun Activity.textNode(text: String): SemanticsNode = composeRoots(window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    ?: fail("No \"$text\" on screen") as Nothing

/** Clicks the shown Compose element holding [text] (or the closest clickable element around it). */
fun Activity.click(text: String) {
    generateSequence(textNode(text)) { it.parent }.mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }.first().action!!()
}

/** A later start at gare_centrale with the still-on-site check on, from a position; waits for the question. */
fun askedStillOnSiteAt(latitude: Double, longitude: Double) = launchApp(latitude, longitude, GARE) {
    runBlocking { GlobalContext.get().get<SetCheckUserStillOnSiteOnStartupUseCase>()(true) }
}.also { activity ->
    val question = activity.getString(R.string.check_user_on_site_not_on_site, "gare_centrale")
    activity.awaitUntil("the question") { question in activity.texts() }
}

/** Waits for the app to ask for its own restart (ProcessPhoenix starts its activity, which then ends the process). */
fun FragmentActivity.awaitRestart() = awaitUntil("the restart") {
    shadowOf(this).nextStartedActivity?.component?.className == "com.jakewharton.processphoenix.PhoenixActivity"
}
