package com.nordenor.evelity.navigation

import android.app.Activity
import android.provider.Settings
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.navigation.visualimpairment.R as GuideR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep.NavigationStepFragment
import com.nordenor.evelity.presentation.scenario.navigationonboarding.HapticWarningFragment
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingHeadingFragment
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingInfrastructureFragment
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.tour.PlaceSetUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 17 (and the start of job 18): from the roadmap, the explainer (once) and the haptic warning before the guidance
 * screen opens.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuidanceJobTest : AppJobTest() {
    private fun GuideDevice.startFromRoadmap() {
        departFromHomeTo("poi-gare-quai-a")
        waitFor { front() is RoadmapFragment && string(UiR.string.all_next) in texts() }
        click(string(UiR.string.all_next))
    }

    @Test
    fun explainerOnceThenHapticWarningThenGuidance() {
        val device = GuideDevice()
        device.position = Triple(48.8440, 2.3740, 1.0) // the main entrance
        device.startFromRoadmap()
        device.waitFor { device.front().let { it is NavigationOnboardingHeadingFragment || it is NavigationOnboardingInfrastructureFragment } }
        device.click(device.string(UiR.string.all_understood))
        device.waitFor { device.front() is HapticWarningFragment }
        // Haptics off: the warning sends the user to the system settings, where haptics are turned on.
        device.click(device.string(UiR.string.haptic_feedback_warning_button))
        val settings = shadowOf(device.activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.action)
        Settings.System.putInt(device.app.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1)
        shadowOf(device.activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        device.waitFor { device.front() is NavigationFragment }
        // The device's speech engine is not ready yet (Robolectric's TextToSpeech never calls onInit): the guidance
        // still searches; the user quits and leaves it.
        device.idle(3000)
        assertTrue(device.string(UiR.string.all_search_in_progress_text) in device.texts())
        device.click(device.string(UiR.string.content_description_leave_screen))
        PlaceSetUp.click(device.activity, device.string(UiR.string.alert_dialog_leave))

        // Back to the roadmap and start again: the explainer seen is not shown again.
        device.waitFor { device.front() is RoadmapFragment && device.string(UiR.string.all_next) in device.texts() }
        device.click(device.string(UiR.string.all_next))
        // Haptics are on now: the warning skips itself too.
        device.waitFor { device.front() is NavigationFragment }
        assertTrue(device.nav.currentBackStack.value.none { it.destination.displayName.endsWith("navigationOnboardingHeadingFragment") || it.destination.displayName.endsWith("navigationOnboardingInfrastructureFragment") })
    }
}
