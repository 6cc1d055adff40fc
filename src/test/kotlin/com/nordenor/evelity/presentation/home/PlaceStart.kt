@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.nordenor.evelity.presentation.home

import android.Manifest
import android.app.Dialog
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The stand-in server's two places (their uuids), shared by the job tests. */
const val GARE = "5f1c0a52-7d1e-4a8e-9b1e-000000000001"
const val MUSEE = "5f1c0a52-7d1e-4a8e-9b1e-000000000002"

/**
 * Starts the app as a returning user left it: onboarding shown, location allowed, a place chosen (the places list
 * fetched from the stand-in server, as the place job caches it). The setup screen then downloads the place's site
 * database and opens Home, which this waits for. [before] sets more of what earlier runs left.
 */
fun startAtPlace(place: String = GARE, before: suspend Koin.() -> Unit = {}): FragmentActivity {
    val activity = AppLauncher.launch { app ->
        // A phone's touch screen: no view takes the focus by itself (the search field would open the search), and
        // the lists have the height to show their rows.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        RuntimeEnvironment.setQualifiers("+w411dp-h891dp")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SetOnboardingAlreadyDisplayedUseCase>()()
            koin.get<GetAllPlacesUseCase>()()
            koin.get<SetCurrentPlaceUseCase>()(place)
            koin.before()
        }
    } as FragmentActivity
    started = activity
    waitUntil("Home") { shown<HomeFragment>(activity) != null }
    return activity
}

/** The activity of the last start, whose screen a failed wait reports. */
var started: FragmentActivity? = null

/** Lets the main looper run (and background work finish) until [done], for at most [seconds] of looper time. */
@OptIn(ExperimentalComposeUiApi::class)
fun waitUntil(what: String, seconds: Int = 40, step: () -> Unit = {}, done: () -> Boolean) {
    repeat(seconds * 10) {
        step()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The host draws no frames, and Compose measures (lazy lists compose their rows) when a frame is drawn:
        // the pass a frame would run.
        started?.let { composeRoots(it.window.decorView).forEach(ViewRootForTest::measureAndLayoutForTest) }
        if (done()) return
        Thread.sleep(10)
    }
    fail("never came: $what; on screen: " + started?.let { a ->
        "${AppLauncher.fragments(a.supportFragmentManager).filter { it.isResumed }.map { it.javaClass.simpleName }} ${texts(a)}" })
}

inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? =
    AppLauncher.fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed }

/** The device reports a fix at this place (GPS, 3 m accuracy). */
fun giveFix(activity: FragmentActivity, latitude: Double, longitude: Double) {
    shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 3f; time = System.currentTimeMillis()
        }
    )
}

fun texts(activity: FragmentActivity): List<String> = AppLauncher.visibleTexts(activity.window.decorView)

fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.words(): String =
    (config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text, config.getOrNull(SemanticsProperties.PaneTitle))).joinToString(" ")

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The merged Compose node on screen whose texts contain [text] and that takes [action] (first in drawing order). */
fun node(activity: FragmentActivity, text: String, action: SemanticsPropertyKey<*>): SemanticsNode {
    fun find() = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.rootSemanticsNode.all() }
        .firstOrNull { text in it.words() && action in it.config }
    waitUntil("'$text' on screen") { find() != null }
    return find()!!
}

/** A tap, or with [long] a long press, on the Compose element showing [text]. */
fun tap(activity: FragmentActivity, text: String, long: Boolean = false) {
    val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
    node(activity, text, action).config[action].action!!()
    ShadowLooper.idleMainLooper()
}

/**
 * Types [query] in Home's search bar until [found]. The POIs load while Home opens: a query typed before them finds
 * none, and the same text typed again changes nothing, so the user clears the field and types it again.
 */
fun searchUntil(activity: FragmentActivity, query: String, what: String, found: () -> Boolean) {
    val searchBar = activity.getString(com.nordenor.evelity.coreui.R.string.home_searchbar_hint)
    var steps = 0
    waitUntil(what, step = {
        if (!found() && steps++ % 20 == 0) { type(activity, searchBar, ""); type(activity, searchBar, query) }
    }, done = found)
}

/** Focuses the text field labelled [label] and types [query] in it. */
fun type(activity: FragmentActivity, label: String, query: String) {
    node(activity, label, SemanticsActions.RequestFocus).config[SemanticsActions.RequestFocus].action!!()
    ShadowLooper.idleMainLooper()
    node(activity, label, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(query))
    ShadowLooper.idleMainLooper()
}
