/*
 * Adds a fragment implementing MediaEventListener to the nav host's child fragment manager. It
 * then feeds key-down events straight into MainActivity.onKeyDown and records which kind of click
 * the listener receives. Time for the hook key's 500 ms window is advanced with Screen.settle,
 * which idles the main looper for the given milliseconds.
 */
package com.nordenor.evelity.presentation

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.R
import com.nordenor.evelity.navigation.visualimpairment.presentation.MediaEventListener
import com.nordenor.evelity.onboarding.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HeadsetKeysTest : AppJobTest() {
    /** Job 1: headset keys reach the screen listening to them: play/pause a single click, next a double; the hook key
     *  counts two presses within 500 ms as one double click, a lone press as a single click after 500 ms. */
    @Test
    fun headsetKeysReachTheListeningScreenAsSingleOrDoubleClicks() {
        val activity = AppLauncher.launch() as MainActivity
        val listener = Listener()
        activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)!!.childFragmentManager
            .beginTransaction().add(listener, "listener").commitNow()
        // Each press must be consumed: onKeyDown has to return true.
        fun press(key: Int) = assertTrue(activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        press(KeyEvent.KEYCODE_MEDIA_NEXT)
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        // 300 ms is under 500 ms, so the next hook press pairs with this one into the second
        // "double".
        Screen.settle(300)
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        // 600 ms is over 500 ms, so the window closes and the next press starts a new one.
        Screen.settle(600)
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        // The third hook press has not counted yet: its single click comes only once its 500 ms
        // runs out.
        assertEquals(listOf("single", "double", "double"), listener.clicks)
        // Advancing 600 ms passes that 500 ms and emits the pending "single".
        Screen.settle(600)
        assertEquals(listOf("single", "double", "double", "single"), listener.clicks)
    }

    class Listener : Fragment(), MediaEventListener {
        /**
         * Holds the clicks in the order the activity dispatched them.
         */
        val clicks = mutableListOf<String>()
        override fun dispatchSingleClickButtonEvent() { clicks += "single" }
        override fun dispatchDoubleClickButtonEvent() { clicks += "double" }
    }
}
