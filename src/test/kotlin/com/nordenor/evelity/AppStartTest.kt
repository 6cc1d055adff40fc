/*
 * Launches the app as AppLauncher does on a fresh install and checks two things: exactly one
 * welcome onboarding fragment is resumed, and its text is among the texts shown on screen.
 */
package com.nordenor.evelity

import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeLegacyFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** A fresh install started from the manifest's launcher activity shows the first onboarding screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    /**
     * Koin's global context outlives a test, and launching starts it again in the next test's
     * application, so it is stopped after each test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherActivityShowsTheWelcomeOnboarding() {
        val activity = AppLauncher.launch() as FragmentActivity
        val welcome = AppLauncher.fragments(activity.supportFragmentManager).filterIsInstance<OnboardingWelcomeLegacyFragment>()
        // single() fails when there are no welcome fragments or more than one, so this also checks
        // that the screen is not duplicated.
        assertTrue(welcome.single().isResumed)
        // The resource holds emphasis markers that do not appear on screen, so they are removed
        // before the string is compared with the shown texts.
        val text = activity.getString(com.nordenor.evelity.coreui.R.string.onboarding_welcome)
            .replace("[emphasis_start]", "").replace("[emphasis_end]", "")
        val shown = AppLauncher.visibleTexts(activity.window.decorView)
        // The message is the list of shown texts, so a failure prints what the screen actually
        // showed.
        assertTrue("$shown", text in shown)
    }
}
