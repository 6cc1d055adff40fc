/*
 * Has two test classes, each starting the app once with a different preference already stored. The
 * first turns developer mode on before start and goes from Settings to the developer screen. There
 * it flips the simulator switches, types a delay, turns developer mode off, and picks then forgets
 * a KML file through the document picker. Each change is checked by reading the preference use
 * cases back from Koin, not from the screen. The second turns the location simulator on before
 * start and checks that the injected provider lets the help-point search reach departure without
 * any fix from the device.
 */
package com.nordenor.evelity.presentation.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeFragment
import com.nordenor.evelity.presentation.scenario.departure.DepartureFragment
import com.nordenor.evelity.presentation.scenario.settings.developer.PreferencesDeveloperFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 31: developer settings, reached from Settings once developer mode is on. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeveloperSettingsTest : AppJobTest() {
    /**
     * Runs a suspending read against the global Koin container and blocks until it returns. This
     * lets stored preferences be used in plain assertions and in wait conditions.
     */
    private fun <T> stored(read: suspend Koin.() -> T): T = runBlocking { GlobalContext.get().read() }

    @Test
    fun developerSettingsStoreTheSimulatorChoicesAndShowThePlace() {
        // The hook runs before the first screen is built, so developer mode is already stored when
        // Settings lists its entries.
        val activity = startAtPlace { get<SetDeveloperModeEnabledUseCase>()(true) }
        // The bottom navigation item is a classic view, so it is clicked directly. The later taps
        // go through Compose semantics.
        activity.findViewById<View>(com.nordenor.evelity.R.id.bottomNavMenuSettings)!!.performClick()
        tap(activity, activity.getString(R.string.settings_preferences_developer_label))
        // The wait needs the fragment resumed and its provider line shown, so the next assertion
        // reads a screen that is fully drawn.
        waitUntil("developer settings") { shown<PreferencesDeveloperFragment>(activity) != null && "Location provider: POLESTAR" in texts(activity) }
        assertTrue("Site parameters for Gare Centrale" in texts(activity))

        tap(activity, activity.getString(R.string.settings_preferences_simulator_switch_enabled_title))
        tap(activity, activity.getString(R.string.settings_preferences_simulator_kml_headings_switch_enabled_title))
        // `type` finds the field by the text it currently shows, so this step depends on the field
        // still holding 700 before 1500 replaces it.
        type(activity, "700", "1500") // the delay field, at its default
        tap(activity, activity.getString(R.string.settings_preferences_developer_switch_mode_enabled_title))
        // All four stored values are read on each pass, and the wait ends only when every one
        // holds at once, because the switches write asynchronously.
        waitUntil("stored") { stored { get<IsLocationSimulatorEnabledUseCase>()() && get<IsSimulatorKmlHeadingsEnabledUseCase>()() &&
            get<GetSimulatorLocationsDelayUseCase>()() == 1500 && !get<IsDeveloperModeEnabledUseCase>()() } }

        // The KML file comes from the document picker; a long press forgets it (the asset is then read).
        val kmlTitle = activity.getString(R.string.settings_preferences_simulator_kml_file_path_title)
        // Tapping the title starts a chooser for a result. Robolectric records that start rather
        // than showing anything.
        tap(activity, kmlTitle)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The chooser wraps the real picker intent in `EXTRA_INTENT`, and the action is checked on
        // that inner intent.
        val picker = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        val walk = Uri.parse("content://documents/walk.kml")
        // The result goes to the chooser intent that was recorded, so the shadow hands it back to
        // the request that is still pending.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(walk))
        waitUntil("file chosen") { walk.toString() in texts(activity) }
        // The stored path is exactly the URI string that the screen shows.
        assertEquals(walk.toString(), stored { get<GetSimulatorKmlFilePathUseCase>()() })
        // A long press on the same title clears the chosen file. The wait below polls the stored
        // path until it reads back cleared.
        tap(activity, kmlTitle, long = true)
        waitUntil("file forgotten") { stored { get<GetSimulatorKmlFilePathUseCase>()() } == "" }

        // "Preview Onboarding" is matched as a literal, not a resource, so it does not follow the
        // device locale.
        tap(activity, "Preview Onboarding")
        waitUntil("onboarding preview") { shown<OnboardingWelcomeFragment>(activity) != null }
    }
}

/** Job 31, after a restart with the simulator on: the app's positions are the KML walk's (the asset, no file chosen). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LocationSimulatorTest : AppJobTest() {
    @Test
    fun withTheSimulatorOnTheHelpPointIsFoundFromTheKmlWalk() {
        // The simulator is on before start, so the app builds its location provider with the
        // simulator already chosen.
        val activity = startAtPlace { get<SetLocationSimulatorEnabledUseCase>()(true) }
        // Only the class's simple name is compared.
        assertEquals("LocationSimulator", GlobalContext.get().get<LocationProvider>().javaClass.simpleName)
        // No fix from the device: the walk in the entrance hall gives the position.
        tap(activity, activity.getString(R.string.home_button_poi_help))
        // Unlike the device-fix help-point run, no `giveFix` step is passed here. Reaching
        // departure therefore shows that the position came from the simulator.
        waitUntil("departure") { shown<DepartureFragment>(activity) != null }
        assertEquals("poi-gare-accueil", GlobalContext.get().get<NavigationCache>().arrivalPoi?.uuid)
    }
}
