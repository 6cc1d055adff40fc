/*
 * Renders the Compose EULA screen alone in a plain ComponentActivity and checks two things. Start
 * must be enabled only while the terms checkbox is ticked. A click on Start must reach its
 * callback exactly once.
 */
package com.nordenor.evelity.onboarding

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.onboarding.presentation.eula.OnboardingEulaScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingEulaScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startIsEnabledOnlyWhileTheTermsAreChecked() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var starts = 0
        // starts counts the calls to onStartButtonClick, so the click below can be checked.
        activity.setContent { EvelityThemeLegacy { OnboardingEulaScreen(onEulaLinkClicked = {}, onStartButtonClick = { starts++ }) } }
        val start = compose.onNodeWithText(activity.getString(R.string.all_start))
        // The unmerged tree is searched so that the checkbox label's own text node is found, not
        // only a node that merges it with its neighbours.
        val terms = compose.onNodeWithText(activity.getString(R.string.onboarding_consent_tcu_checkbox_title), useUnmergedTree = true)

        start.assertIsNotEnabled()
        terms.performClick()
        // The button is scrolled into view before the click, so the click lands on it. One click
        // must give exactly one start.
        start.assertIsEnabled().performScrollTo().performClick()
        assertEquals(1, starts)
        // Unticking must disable Start again.
        terms.performClick()
        start.assertIsNotEnabled()
    }
}
