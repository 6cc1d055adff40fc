/*
 * Starts the guidance tutorial from Settings and lets the first-step screen move on by itself. On
 * the first-instruction screen, it turns the simulated compass through five headings. For each
 * heading, it counts the ticks that FirstInstructionTickHandler emits during 1.2 s of settled
 * time, to check that ticks come faster the closer the heading is to the route. The test then
 * walks the explainer screens and the Bluetooth grant, and ends back on Settings.
 */
package com.nordenor.evelity.onboarding

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.corenavigation.boundary.FirstInstructionTickHandler
import com.nordenor.evelity.onboarding.Screen.settle
import com.nordenor.evelity.onboarding.Screen.tap
import com.nordenor.evelity.onboarding.presentation.firstinstruction.OnboardingFirstInstructionFragment
import com.nordenor.evelity.onboarding.presentation.firststep.OnboardingFirstStepFragment
import com.nordenor.evelity.onboarding.presentation.obstacle.OnboardingAvoidObstacleFragment
import com.nordenor.evelity.onboarding.presentation.permissions.OnboardingPermissionsFragment
import com.nordenor.evelity.onboarding.presentation.rightdirection.OnboardingRightDirectionFragment
import com.nordenor.evelity.onboarding.presentation.stepbystep.OnboardingStepByStepFragment
import com.nordenor.evelity.onboarding.presentation.whereami.OnboardingWhereAmIFragment
import com.nordenor.evelity.presentation.scenario.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuidanceTutorialTest : AppJobTest() {
    /** Job 4: the guidance tutorial practises the heading (ticks quicken as the phone turns toward the route),
     *  walks through its explainers and, from Settings, ends back there. */
    @Test
    fun guidanceTutorialFromSettings() {
        // The setup block is empty: the app starts at home with default preferences.
        val activity = Screen.launchAtHome { }
        fun at(kind: Class<*>) = Screen.waitAt(activity, kind)
        Screen.tab(activity, R.id.bottomNavMenuSettings)
        tap(activity, activity.getString(CoreR.string.settings_onboarding_title))
        at(OnboardingFirstStepFragment::class.java)
        // No tap is made on the first-step screen, so the 2.1 s of settled time is what brings the
        // next screen.
        settle(2100)
        at(OnboardingRightDirectionFragment::class.java)
        tap(activity, activity.getString(CoreR.string.all_next))
        at(OnboardingFirstInstructionFragment::class.java)

        // The route lies opposite the heading the phone had (0°): 180°; -140° and -170° are 40° and 10° off it, across
        // the wrap from 180° to -180°.
        val ticks = mutableListOf<Unit>()
        // Collection starts before the first turn so that no tick is missed. It runs on Main,
        // which settle advances under Robolectric.
        CoroutineScope(Dispatchers.Main).launch { GlobalContext.get().get<FirstInstructionTickHandler>().tickFlow.collect { ticks += it } }
        // Offsets from the 180° route: 0° is 180° off, 80° is 100° off, 140° is 40° off, -140° is
        // 40° off and -170° is 10° off.
        val perZone = listOf(0.0, 80.0, 140.0, -140.0, -170.0).map { azimuth ->
            Screen.turnTo(activity, azimuth)
            // Cleared after turning, so only the ticks emitted while settling at this heading are
            // counted.
            ticks.clear()
            settle(1200)
            ticks.size
        }
        // At 180° off, there are no ticks. At 100° off, there are fewer than at either 40°
        // heading, and 40° off gives fewer than 10° off. The list of counts is the failure
        // message.
        assertTrue("$perZone", perZone[0] == 0 && perZone[1] < perZone[2] && perZone[1] < perZone[3] && perZone[2] < perZone[4])
        // Each explainer screen moves on with the same Next button, in this order.
        for (next in listOf(OnboardingAvoidObstacleFragment::class.java, OnboardingStepByStepFragment::class.java,
                OnboardingWhereAmIFragment::class.java, OnboardingPermissionsFragment::class.java)) {
            tap(activity, activity.getString(CoreR.string.all_next))
            at(next)
        }
        tap(activity, activity.getString(CoreR.string.all_next))
        Screen.grantRequested(activity) // Bluetooth; location is on and allowed already
        // When started from Settings, the tutorial returns to Settings, not to the app's home.
        at(SettingsFragment::class.java)
    }
}
