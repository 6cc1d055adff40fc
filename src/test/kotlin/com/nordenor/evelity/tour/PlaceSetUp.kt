package com.nordenor.evelity.tour

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.SoundPool
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.concurrent.TimeUnit

/**
 * Drives the app as a user would: started as after earlier runs (onboarding shown, location granted, a place chosen,
 * whose setup downloads its database and opens Home), then taps on what the screens show.
 */
object PlaceSetUp {
    const val MUSEE = "musee_des_arts"
    const val GARE = "gare_centrale"

    /** A KML walk standing at [lat],[lng] on [level] (lng,lat,altitude,heading,headingAccuracy,type,level,accuracy). */
    fun standingAt(lat: Double, lng: Double, level: Int = 0) =
        "<kml><coordinates>" + List(5) { "$lng,$lat,0,0.0,0,0,$level,3.0" }.joinToString(" ") + "</coordinates></kml>"

    /** A KML walk through [stops] (lat, lng, level), [fixes] fixes at each, the heading accurate. */
    fun walk(fixes: Int, vararg stops: Triple<Double, Double, Int>) = "<kml><coordinates>" +
        stops.flatMap { (lat, lng, level) -> List(fixes) { "$lng,$lat,0,0.0,1,0,$level,3.0" } }.joinToString(" ") + "</coordinates></kml>"

    /** Starts the app at [place]; with [walk], the developer's location simulator replays that KML. */
    fun launch(place: String, walk: String? = null, before: suspend (Koin) -> Unit = {}): FragmentActivity =
        AppLauncher.launch { app ->
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val koin = GlobalContext.get()
            runBlocking {
                koin.get<SetOnboardingAlreadyDisplayedUseCase>()()
                koin.get<SetCurrentPlaceUseCase>()(koin.get<GetAllPlacesUseCase>()().first { it.label == place }.uuid)
                if (walk != null) {
                    val uri = Uri.parse("content://walks/$place.kml")
                    shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { walk.byteInputStream() }
                    koin.get<SetLocationSimulatorEnabledUseCase>()(true)
                    koin.get<SetSimulatorKmlFilePathUseCase>()(uri.toString())
                    koin.get<SetSimulatorLocationsDelayUseCase>()(100)
                }
                before(koin)
            }
        }.let { settle(it) as FragmentActivity }
            // Setup downloads the site database from the server before it opens Home: its own time, not the looper's.
            .also { a -> check(waitFor(a, 60000) { resumed(a).any { it is HomeFragment } }) { "no Home: ${texts()}" } }

    /** Lets [millis] of the main looper's time pass in steps, with real time beside it for the app's threads. */
    fun settle(activity: Activity, millis: Long = 3000): Activity {
        repeat((millis / 100).toInt()) { Thread.sleep(30); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); layOut() }
        return activity
    }

    /** The pass a drawn frame runs (the host may draw none): Compose screens lay out, lazy lists compose their rows. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut() = roots().flatMap(::views).filter { it is ViewRootForTest && it.isShown }.forEach { (it as ViewRootForTest).measureAndLayoutForTest() }

    /** Every window's root view (activities and dialogs), last shown last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        val global = c.getMethod("getInstance").invoke(null)
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** Texts on screen, with the views that Compose screens embed (AndroidView). */
    fun texts(): List<String> = roots().flatMap { root ->
        AppLauncher.visibleTexts(root) + views(root).filter { it is ViewRootForTest && it.isShown }
            .flatMap { views(it) }.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }

    /** Lets the app run until [done] holds (or [millis] of its time have passed). */
    fun waitFor(activity: Activity, millis: Long = 10000, done: () -> Boolean): Boolean {
        repeat((millis / 500).toInt()) { if (done()) return true; settle(activity, 500) }
        return done()
    }

    fun resumed(activity: FragmentActivity): List<Fragment> =
        AppLauncher.fragments(activity.supportFragmentManager).filter { it.isResumed }

    private fun composeRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            text in config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    private fun SemanticsNode.clickable(): SemanticsNode? =
        generateSequence(this) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

    fun nodes(): List<SemanticsNode> = roots().flatMap(::composeRoots).flatMap { it.all() }

    /** Taps what shows [text] (a Compose node or a view), then lets the app settle. */
    fun click(activity: Activity, text: String, millis: Long = 1500) {
        val node = nodes().filter { it.says(text) }.firstNotNullOfOrNull { it.clickable() }
        if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
        else {
            val view = roots().flatMap(::views).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no \"$text\" in ${texts()}")
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        settle(activity, millis)
    }

    /** Taps the first clickable thing after what shows [label] (a button under its label). */
    fun clickBeside(activity: Activity, label: String) {
        val all = nodes()
        all.drop(all.indexOfFirst { it.says(label) }).first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity, 1500)
    }

    /** Types [text] into the text field shown last. */
    fun type(activity: Activity, text: String) {
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle(activity, 500)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun <T> koin(block: suspend Koin.() -> T): T = runBlocking { GlobalContext.get().block() }
}

/** The device's speech engine: bound and ready a second after the app creates its TextToSpeech (onInit SUCCESS). */
@Implements(TextToSpeech::class)
class ReadyTextToSpeech : ShadowTextToSpeech() {
    @Implementation
    override fun __constructor__(context: Context, listener: TextToSpeech.OnInitListener?, engine: String?, packageName: String?, useFallback: Boolean) {
        super.__constructor__(context, listener, engine, packageName, useFallback)
        engines += this
        Handler(Looper.getMainLooper()).postDelayed({ listener?.onInit(TextToSpeech.SUCCESS) }, readyAfterMillis)
    }

    companion object {
        private val engines = mutableListOf<ReadyTextToSpeech>()

        /** How long the engine takes to bind, on the device's clock. */
        var readyAfterMillis = 1000L

        /** What every engine of the app has spoken. */
        fun spoken(): List<String> = engines.flatMap { it.spokenTextList }
    }
}

/** The device's sound pool: each sound the app loads is ready right after (OnLoadComplete). */
@Implements(SoundPool::class)
class LoadingSoundPool : ShadowSoundPool() {
    @Implementation
    override fun load(context: Context, resId: Int, priority: Int): Int =
        super.load(context, resId, priority).also { Handler(Looper.getMainLooper()).post { notifyResourceLoaded(resId, true) } }
}
