package com.nordenor.evelity.navigation

import androidx.compose.runtime.State
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.navigation.visualimpairment.R as GuideR
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep.NavigationStepFragment
import com.nordenor.evelity.tour.LoadingSoundPool
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 18 (guided navigation from the main entrance to platform A, walked as it says, with the device's speech engine
 * and sounds ready) and job 19 (the step list opened from the guidance).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class GuidedWalkJobTest : AppJobTest() {
    /**
     * The steps the step screen is given to list. Its LazyColumn stays unplaced under this host (no item reaches the
     * semantics tree), so the list is read from the screen's state.
     */
    @Suppress("UNCHECKED_CAST")
    private fun GuideDevice.stepList() = (NavigationStepFragment::class.java.getDeclaredField("instructionList\$delegate")
        .apply { isAccessible = true }.get(front()) as State<List<MovingNavigationInstructionViewDataWrapper>>).value

    @Test
    fun firstInstructionThenWalkAdvancesToArrivalWithTheStepList() {
        val device = guideToPlatformA(facing = 180.0) // facing south
        val spoken = ReadyTextToSpeech::spoken
        // The first instruction: turn left, said and shown with the compass search; facing east, walk.
        device.waitFor { spoken().isNotEmpty() }
        assertEquals(device.string(GuideR.string.sentence_template_first_instruction_with_orientation, device.string(GuideR.string.sentence_direction_left_standard)) + ".", spoken()[0])
        // Shown once the animation setting is read (waitFor fails if it never is).
        device.waitFor { device.string(GuideR.string.sentence_first_instruction_search_for_vibration) in device.texts() }
        device.face(90.0)
        device.waitFor { device.string(GuideR.string.sentence_start_walking) + "." in spoken() }
        // Walking along the hall advances the instructions, to the stairs (said with the place's words).
        device.walkTo(2.3750)
        device.waitFor { spoken().last().contains("Foot of the stairs to the platforms") }
        // Job 19: the step list from guidance holds the steps left, from the current one (the stairs) to the arrival.
        device.click(device.string(GuideR.string.steps))
        device.waitFor { device.front() is NavigationStepFragment && device.stepList().isNotEmpty() }
        val steps = device.stepList()
        assertEquals(listOf(listOf(2.3750, 0), listOf(2.3754, 1)), listOf(steps.first(), steps.last()).map { listOf(it.locationToTriggerAt.longitude, it.locationToTriggerAt.level) })
        assertTrue(steps.all { it.locationToTriggerAt.longitude >= 2.3750 })
        device.activity.onBackPressedDispatcher.onBackPressed()
        device.waitFor { device.front() is NavigationFragment }
        // Up the stairs to level 1, then along the platform: the arrival is said.
        device.walkTo(2.37505, 5.0)
        device.walkTo(2.3754)
        device.waitFor { spoken().last().startsWith(device.string(GuideR.string.navigation_tts_template_arrival, device.string(GuideR.string.sentence_arrival_instruction), "Platform A", "").trim()) }
        println("Spoken during the walk:\n" + spoken().joinToString("\n"))
    }
}
