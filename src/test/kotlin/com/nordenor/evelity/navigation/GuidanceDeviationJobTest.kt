package com.nordenor.evelity.navigation

import com.nordenor.evelity.navigation.visualimpairment.R as GuideR
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.tour.LoadingSoundPool
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 18: leaving the route during guidance tells of the deviation; resuming computes the route again from there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class GuidanceDeviationJobTest : AppJobTest() {
    @Test
    fun leavingTheRouteTellsOfTheDeviation() {
        val device = walkingToPlatformA()
        val spoken = ReadyTextToSpeech::spoken
        // Off the hall's axis, 20 m south: the deviation is said and shown.
        device.walkTo(2.37425, lat = 48.84382)
        device.waitFor { device.string(GuideR.string.navigation_deviation_sentence_with_resume) in spoken() }
        assertTrue(device.string(GuideR.string.navigation_button_resume) in device.texts())
        // Resumed, the route is computed again from here (by the help desk): a new first instruction is said, from the
        // way the user still faces (east).
        device.click(device.string(GuideR.string.navigation_button_resume))
        device.waitFor { spoken().last() == device.string(GuideR.string.sentence_template_first_instruction_with_orientation, device.string(GuideR.string.sentence_direction_strongly_left_standard)) + "." }
    }
}
