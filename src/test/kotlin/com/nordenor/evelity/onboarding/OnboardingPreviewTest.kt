/*
 * Turns on developer mode before launch, then opens the developer settings from the Settings tab
 * and taps the onboarding preview button there. The test then walks the new onboarding screen by
 * screen, waiting for each fragment before tapping. The walk covers the welcome screen, the about
 * screen with a visit to the terms viewer and back, the location and Bluetooth permission screens,
 * and the data privacy screen. It ends by checking that a bottom bar tab still opens its screen
 * during the preview.
 */
package com.nordenor.evelity.onboarding

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.Role
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.onboarding.Screen.tap
import com.nordenor.evelity.onboarding.presentation.about.OnboardingAboutFragment
import com.nordenor.evelity.onboarding.presentation.bluetoothpermission.OnboardingBluetoothPermissionFragment
import com.nordenor.evelity.onboarding.presentation.eula.EulaViewerFragment
import com.nordenor.evelity.onboarding.presentation.locationpermission.OnboardingLocationPermissionFragment
import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyFragment
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeFragment
import com.nordenor.evelity.presentation.scenario.settings.developer.PreferencesDeveloperFragment
import com.nordenor.evelity.presentation.scenario.whereamihome.WhereAmIHomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1000dp-h2000dp") // a screen on which the lists show whole
class OnboardingPreviewTest : AppJobTest() {
    /** Job 3: the new onboarding, previewed from the developer settings, as far as its code goes. */
    @Test
    fun newOnboardingPreviewFromTheDeveloperSettings() {
        // Developer mode is set in the launch setup block, so the developer entry is present when
        // Settings opens.
        val activity = Screen.launchAtHome { get<SetDeveloperModeEnabledUseCase>()(true) }
        fun at(kind: Class<*>) = Screen.waitAt(activity, kind)
        Screen.tab(activity, R.id.bottomNavMenuSettings)
        tap(activity, activity.getString(CoreR.string.settings_preferences_developer_label))
        at(PreferencesDeveloperFragment::class.java)
        // The match is the node with the Button role that has a child whose text is "Preview
        // Onboarding". The label sits on a child, not on the clickable node itself.
        Screen.tapWhere(activity, "preview button") { it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            it.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Preview Onboarding" } == true } }
        at(OnboardingWelcomeFragment::class.java)
        tap(activity, activity.getString(CoreR.string.onboarding_welcome_button))
        at(OnboardingAboutFragment::class.java)
        // The link in the about screen's text opens the terms viewer.
        Screen.tapLink(activity)
        at(EulaViewerFragment::class.java)
        // The viewer's back button has its label as an accessibility text and returns to the about
        // screen, where the privacy button is then tapped.
        tap(activity, activity.getString(CoreR.string.all_a11y_back))
        tap(activity, activity.getString(CoreR.string.onboarding_about_privacy_button))
        at(OnboardingLocationPermissionFragment::class.java)
        tap(activity, activity.getString(CoreR.string.onboarding_location_permission_allow))
        at(OnboardingBluetoothPermissionFragment::class.java)
        tap(activity, activity.getString(CoreR.string.onboarding_bluetooth_permission_allow))
        // Grants the Bluetooth permission requested by the allow button, after which the data
        // privacy screen is shown.
        Screen.grantRequested(activity)
        at(OnboardingDataPrivacyFragment::class.java)
        // The data privacy screen's title text must be on screen, not only its fragment.
        assertTrue(activity.getString(CoreR.string.onboarding_data_privacy_title) in Screen.texts(activity))
        // The bottom bar stays shown during the preview, and its tabs open their screens.
        Screen.tab(activity, R.id.bottomNavMenuWhereAmI)
        at(WhereAmIHomeFragment::class.java)
    }
}
