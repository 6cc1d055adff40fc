/*
 * Drives the display preferences screen through Compose taps. After each theme tap it waits until
 * the activity's theme resource changes, and after each icon-style tap until the stored mode
 * changes. The tall screen configuration lets Screen.tapWhere find every list item without
 * scrolling. A second launch through AppLauncher must then start with the last theme chosen.
 */
package com.nordenor.evelity.presentation

import android.view.ContextThemeWrapper
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.coreui.extensions.toResourceId
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import com.nordenor.evelity.onboarding.Screen
import com.nordenor.evelity.onboarding.Screen.tap
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1000dp-h2000dp") // a screen on which the lists show whole
class DisplayPreferencesTest : AppJobTest() {
    /**
     * Reads the theme resource id through ContextThemeWrapper's getThemeResId by reflection. It is
     * returned as Any?, so it is compared with toResourceId() results by equals.
     */
    private fun themeOf(activity: MainActivity) = ContextThemeWrapper::class.java.getMethod("getThemeResId").invoke(activity)

    /** Job 28: each theme chosen is applied to the app at once and kept at the next start; the icon style is saved. */
    @Test
    fun displayThemesApplyAtOnceAndStayAndIconStyleIsSaved() {
        val activity = Screen.launchAtHome()
        Screen.tab(activity, R.id.bottomNavMenuSettings)
        tap(activity, activity.getString(CoreR.string.settings_preferences_title))
        tap(activity, activity.getString(CoreR.string.settings_preferences_display_title))
        // mapOf keeps insertion order, so the themes are tapped in this order and light default,
        // applied last, is the one the next launch must show.
        val themes = mapOf(
            CoreR.string.settings_preferences_display_theme_long_bw to ThemeLegacy.BLACK_WHITE,
            CoreR.string.settings_preferences_display_theme_long_dark_default to ThemeLegacy.DEFAULT_DARK,
            CoreR.string.settings_preferences_display_theme_long_vi to ThemeLegacy.VISUAL_IMPAIRMENT,
            CoreR.string.settings_preferences_display_theme_long_light_default to ThemeLegacy.DEFAULT_LIGHT,
        )
        for ((label, theme) in themes) {
            tap(activity, activity.getString(label))
            // Polls for up to 20 seconds and names the expected theme in the timeout message.
            Screen.waitFor(what = { theme }) { themeOf(activity) == theme.toResourceId() }
        }
        // The use case comes from the running app's Koin graph, so the check reads what the screen
        // saved.
        val modes = GlobalContext.get().get<GetDisplayIconModeUseCase>()
        for ((label, mode) in listOf(CoreR.string.settings_preferences_display_icon_mode_classic_title to DisplayIconMode.CLASSIC,
                CoreR.string.settings_preferences_display_icon_mode_simplified_title to DisplayIconMode.SIMPLIFIED)) {
            tap(activity, activity.getString(label))
            // runBlocking lets the polling lambda call the suspending use case.
            Screen.waitFor(what = { mode }) { runBlocking { modes() } == mode }
        }

        // A new launch with no setup block, so its theme can only come from what was saved during
        // the first run.
        val next = AppLauncher.launch() as MainActivity
        Screen.waitAt(next, HomeFragment::class.java)
        assertEquals(ThemeLegacy.DEFAULT_LIGHT.toResourceId(), themeOf(next))
    }
}
