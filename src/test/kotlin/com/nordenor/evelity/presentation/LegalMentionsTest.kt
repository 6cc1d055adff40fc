/*
 * Opens legal mentions from the settings tab and taps the consent switch twice. Each time it reads
 * the switch's selected state from Compose semantics and the stored consent from the
 * DataPrivacyRepository in the app's Koin graph. It then opens the EULA viewer and taps its back
 * control, checking the front destination with Screen.front after each step.
 */
package com.nordenor.evelity.presentation

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.onboarding.Screen
import com.nordenor.evelity.onboarding.Screen.front
import com.nordenor.evelity.onboarding.Screen.tap
import com.nordenor.evelity.presentation.scenario.settings.legal.EulaViewerFragment
import com.nordenor.evelity.presentation.scenario.settings.legal.LegalMentionsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1000dp-h2000dp") // a screen on which the lists show whole
class LegalMentionsTest : AppJobTest() {
    /** Job 30: the consent switch posts the consent to the server, then deletes it; the EULA viewer goes back. */
    @Test
    fun legalConsentSwitchAndEulaViewer() {
        val activity = Screen.launchAtHome()
        // Taken from the running app's Koin graph, so it reads the consent the screen stored.
        val privacy = GlobalContext.get().get<DataPrivacyRepository>()
        Screen.tab(activity, R.id.bottomNavMenuSettings)
        tap(activity, activity.getString(CoreR.string.settings_legal_mentions_title))
        val switch = activity.getString(CoreR.string.settings_legal_mentions_switch_label)
        // Starts at true, so the first tap must switch consent on from its state after
        // launchAtHome, and the second tap switches it off.
        for (consent in listOf(true, false)) {
            tap(activity, switch)
            // Screen.selected walks up to the nearest node with a Selected property. Waiting for
            // it means the tap has taken effect before the repository is read.
            Screen.waitFor { Screen.selected(activity, switch) == consent }
            assertEquals(consent, runBlocking { privacy.getDataCollection() })
        }
        tap(activity, activity.getString(CoreR.string.settings_legal_mentions_read_term_label))
        assertTrue("${front(activity)}", front(activity) is EulaViewerFragment)
        // The back control is matched by its text, content description or click label.
        tap(activity, activity.getString(CoreR.string.all_a11y_back))
        assertTrue("${front(activity)}", front(activity) is LegalMentionsFragment)
    }
}
