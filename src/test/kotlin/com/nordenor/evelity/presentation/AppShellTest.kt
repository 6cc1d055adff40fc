/*
 * Launches the app as a returning user through Screen.launchAtHome and saves the black-and-white
 * theme in its setup block. It then checks the theme cache, the visible bottom-navigation tabs and
 * a file in the external files directory. Next it drives the tabs with Screen.tab, which clicks
 * the menu view and idles the main looper, and reads the shown destination with Screen.front.
 */
package com.nordenor.evelity.presentation

import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.userpreferences.SetAppThemeUseCase
import com.nordenor.evelity.onboarding.Screen
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** Job 1: the launcher opens the themed shell with its bottom navigation on a place set up from the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppShellTest : AppJobTest() {
    @Test
    fun launchAppliesTheSavedThemeAndShowsTheTabsOfThePlace() {
        // The block runs on the app's Koin graph inside launchAtHome, after the onboarding flag
        // and the current place are set, so the theme is saved before Home is awaited.
        val activity = Screen.launchAtHome { get<SetAppThemeUseCase>()(ThemeLegacy.BLACK_WHITE) }
        assertEquals(ThemeLegacy.BLACK_WHITE, ThemeCache.currentTheme)
        val menu = activity.viewBinding.bottomNavigation.menu
        // The Tour tab shows once the place's tour check has answered.
        Screen.waitFor(what = { "no Tour tab" }) { menu.findItem(R.id.bottomNavMenuTour).isVisible }
        // Keeps only visible items, in menu order, so the assertion below checks both which tabs
        // show and their order.
        val tabs = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
        assertEquals(listOf(R.id.bottomNavMenuHome, R.id.bottomNavMenuWhereAmI, R.id.bottomNavMenuTour, R.id.bottomNavMenuSettings), tabs)
        assertTrue(File(activity.getExternalFilesDir(null), "voices/README.txt").isFile)

        Screen.tab(activity, R.id.bottomNavMenuSettings)
        assertTrue("${Screen.front(activity)}", Screen.front(activity) is SettingsFragment)
        Screen.tab(activity, R.id.bottomNavMenuHome)
        // Kept so that its identity can be compared after Home is reselected below.
        val home = Screen.front(activity)
        assertTrue("$home", home is HomeFragment)
        Screen.tab(activity, R.id.bottomNavMenuHome) // reselected: home anew
        assertTrue(Screen.front(activity) is HomeFragment)
        // assertNotSame compares references, so reselecting Home must put a new HomeFragment
        // instance in front rather than keep the current one.
        assertNotSame(home, Screen.front(activity))
    }
}
