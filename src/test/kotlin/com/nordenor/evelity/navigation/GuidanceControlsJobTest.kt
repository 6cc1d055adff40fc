package com.nordenor.evelity.navigation

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties.Disabled
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R as UiR
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragment
import com.nordenor.evelity.tour.LoadingSoundPool
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.ReadyTextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowPowerManager

/** Job 18: inside guidance, repeat, repeat previous, where am I, the lock overlay and the quit dialog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class GuidanceControlsJobTest : AppJobTest() {
    @Test
    fun guidanceControlsRepeatLocateLockAndQuit() {
        val device = walkingToPlatformA()
        val spoken = ReadyTextToSpeech::spoken
        // The guidance runs in the foreground: the navigation service is bound, with its notification.
        val notifications = shadowOf(device.app.getSystemService(NotificationManager::class.java)!!)
        assertEquals(listOf(device.string(UiR.string.navigation_notification_text)),
            notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
        // Once the instruction shown (along the hall) is said, after the heading reached: repeat says it, a long press the one
        // before, the first instruction, which it repeats as the turn on the spot.
        device.waitFor { spoken().last().removeSuffix(".") in device.texts() }
        val current = spoken().last()
        fun says(action: () -> Unit) = spoken().size.let { n -> action(); device.waitFor { spoken().size > n }; spoken().last() }
        val repeat = device.string(UiR.string.content_description_button_repeat)
        assertEquals(current, says { device.click(repeat) })
        assertEquals(device.string(UiR.string.navigation_first_instruction_repeat), says { device.longPress(repeat) })
        // Where am I: the hall (its floor description) and its level.
        val whereAmI = says { device.click(device.string(UiR.string.navigation_map_center_on_user_content_description)) }
        assertEquals(device.string(UiR.string.where_am_i_template_with_floor_description, "Entrance hall and ticket offices", 0), whereAmI)
        // The lock: the overlay over the guidance (its button disabled), the proximity wake lock held until a long press
        // dismisses it and gives the button back.
        val unlock = device.string(UiR.string.navigation_unlock_screen_content_description)
        val lock = device.string(UiR.string.navigation_toolbar_lock_icon_accessibility_description)
        device.click(lock)
        assertTrue(unlock in device.texts() && ShadowPowerManager.getLatestWakeLock().isHeld && Disabled in device.clickable(lock).config)
        device.longPress(unlock)
        assertFalse(unlock in device.texts() || ShadowPowerManager.getLatestWakeLock().isHeld || Disabled in device.clickable(lock).config)
        // Quit asks first; leaving ends the guidance, back on the roadmap it started from.
        device.click(device.string(UiR.string.content_description_leave_screen))
        assertTrue(device.string(UiR.string.navigation_alert_dialog_back_home_message_leave_only) in PlaceSetUp.texts())
        PlaceSetUp.click(device.activity, device.string(UiR.string.alert_dialog_leave))
        device.waitFor { device.front() is RoadmapFragment }
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
