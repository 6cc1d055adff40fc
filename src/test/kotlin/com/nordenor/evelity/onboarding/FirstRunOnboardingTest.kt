/*
 * Drives the first-run onboarding in a Robolectric activity from start to end, tapping views by
 * their label through the Screen helpers. Before each tap, the test waits for the fragment it
 * expects, so the taps reach the right screen. On the permissions screen, the location and
 * Bluetooth services are set up through Robolectric shadows, and the system's answers are played
 * back by hand. At the end, the saved choices are read back through the app's Koin context and
 * matched against the taps made on the way.
 */
package com.nordenor.evelity.onboarding

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase.InfrastructurePreferences
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.onboarding.Screen.settle
import com.nordenor.evelity.onboarding.Screen.tap
import com.nordenor.evelity.onboarding.presentation.eula.EulaViewerFragment
import com.nordenor.evelity.onboarding.presentation.eula.OnboardingEulaFragment
import com.nordenor.evelity.onboarding.presentation.guiding.OnboardingGuidingPreferenceFragment
import com.nordenor.evelity.onboarding.presentation.infrastructure.OnboardingInfrastructurePreferenceFragment
import com.nordenor.evelity.onboarding.presentation.neverlost.OnboardingNeverLostFragment
import com.nordenor.evelity.onboarding.presentation.permissions.OnboardingPermissionsFragment
import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyLegacyFragment
import com.nordenor.evelity.onboarding.presentation.theme.OnboardingThemeFragment
import com.nordenor.evelity.onboarding.presentation.warning.OnboardingWarningFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 2: a new user goes through the onboarding; the choices are saved, the consent posted, and the next start skips it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1000dp-h2000dp") // a screen on which the lists show whole
class FirstRunOnboardingTest : AppJobTest() {
    @Test
    fun onboardingSavesTheChoicesOpensTheAppAndIsNotShownAgain() {
        // The launcher's activity must be a FragmentActivity for Screen.waitAt to find the
        // onboarding fragments in it.
        val activity = AppLauncher.launch() as FragmentActivity
        // A local shortcut: each call waits until a fragment of the given class is shown in this
        // activity.
        fun at(kind: Class<*>) = Screen.waitAt(activity, kind)
        at(OnboardingNeverLostFragment::class.java)
        // The bottom bar shows from Home on: not during the onboarding, nor on the place list it leads to.
        val bottomBar = activity.findViewById<View>(com.nordenor.evelity.R.id.bottomNavigation)!!
        assertFalse(bottomBar.isShown)
        tap(activity, activity.getString(R.string.all_next))
        at(OnboardingThemeFragment::class.java)
        // The light theme chosen here is expected back as ThemeLegacy.DEFAULT_LIGHT below.
        tap(activity, activity.getString(R.string.onboarding_theme_item_light_theme))
        tap(activity, activity.getString(R.string.all_next))
        at(OnboardingInfrastructurePreferenceFragment::class.java)
        // Tapping stairs turns them off, so the saved preferences keep the elevator and escalator
        // on and the stairs off.
        tap(activity, activity.getString(R.string.settings_preferences_facility_stairs))
        tap(activity, activity.getString(R.string.all_next))
        at(OnboardingGuidingPreferenceFragment::class.java)
        // Degrees orientation and the high speech rate are expected back as GuidingMode.Degrees
        // and a speech rate of 2.0.
        tap(activity, activity.getString(R.string.onboarding_guiding_preference_degrees_orientation))
        tap(activity, activity.getString(R.string.onboarding_guiding_preference_high_speech_rate))
        tap(activity, activity.getString(R.string.all_next))
        at(OnboardingPermissionsFragment::class.java)

        // GPS is set on so the location step finds location enabled. Bluetooth starts off so the
        // flow must ask for it to be turned on.
        shadowOf(activity.getSystemService(LocationManager::class.java)!!).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter.also { shadowOf(it).setEnabled(false) }
        // Bluetooth permissions, then Bluetooth turned on, then (location on) the location permission.
        tap(activity, activity.getString(R.string.all_next))
        // Grants the permissions requested by this point, the Bluetooth ones. Because Bluetooth is
        // off, the app must then start the system request to enable it.
        Screen.grantRequested(activity)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)
        // Plays back the system's answer: the adapter is marked on, and the state-change broadcast
        // is sent that the system would send for it. Then the looper is settled so the screen can
        // move on.
        shadowOf(adapter).setEnabled(true)
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        settle()
        // The second grant is for the location permission, which is only asked for after Bluetooth
        // is on.
        Screen.grantRequested(activity)
        at(OnboardingWarningFragment::class.java)
        tap(activity, activity.getString(R.string.all_next))
        at(OnboardingDataPrivacyLegacyFragment::class.java)
        // Accepting here is what makes getDataCollection return true at the end.
        tap(activity, activity.getString(R.string.all_accept))
        at(OnboardingEulaFragment::class.java)

        // Opening the terms viewer and coming back by system back checks that the return lands on
        // the EULA screen, where the checkbox and Start are still to be used.
        tap(activity, activity.getString(R.string.onboarding_consent_tcu_link_title))
        at(EulaViewerFragment::class.java)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tap(activity, activity.getString(R.string.onboarding_consent_tcu_checkbox_title))
        tap(activity, activity.getString(R.string.all_start))
        // Start leaves the onboarding, and the test waits until the app's own navigation graph is
        // in place.
        Screen.waitFor { Screen.inAppGraph(activity) }
        assertFalse(bottomBar.isShown)

        // GlobalContext is the Koin context the app started, so these use cases read the same
        // stored preferences that the onboarding wrote.
        val koin = GlobalContext.get()
        runBlocking {
            assertEquals(ThemeLegacy.DEFAULT_LIGHT, koin.get<GetAppThemeUseCase>()())
            assertEquals(GuidingMode.Degrees, koin.get<GetGuidingModeUseCase>()())
            // The sound mode was not chosen on any of the screens above; ALL is what the flow
            // leaves.
            assertEquals(SoundMode.ALL, koin.get<GetSoundModeUseCase>()())
            assertEquals(InfrastructurePreferences(useElevator = true, useEscalator = true, useStairs = false), koin.get<GetInfrastructurePreferencesUseCase>()())
            assertEquals(2.0f, koin.get<GetSpeechRateUseCase>()())
            // This flag is what lets the next start skip the onboarding.
            assertTrue(koin.get<HasOnboardingAlreadyBeenDisplayedUseCase>()())
            assertTrue(koin.get<DataPrivacyRepository>().getDataCollection())
        }
    }
}
