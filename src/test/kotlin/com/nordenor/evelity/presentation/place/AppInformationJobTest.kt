/*
 * Walks from Home to Settings and then App information at gare_centrale, and checks that the place
 * name, the number 3 and the version are shown. It then taps the version ten times and checks that
 * going back to Settings shows the developer entry. Each wait runs the main looper until its
 * condition holds. The developer-mode wait reads the stored flag through Koin before going back.
 */
package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.view.View
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.settings.appinformation.AppInformationFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 29: the place, its database version and the app version; ten quick taps on the version unlock developer mode. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp") // a tall screen: the whole list at once
class AppInformationJobTest : AppJobTest() {
    @Test
    fun tenQuickTapsOnTheVersionShowTheDeveloperEntryInSettings() {
        val activity = launchApp(48.844, 2.374, GARE)
        activity.awaitUntil("home") { activity.shown<HomeFragment>() != null }
        activity.findViewById<View>(R.id.bottomNavMenuSettings)!!.performClick()
        val developer = activity.getString(CoreUiR.string.settings_preferences_developer_label)
        val appInformation = activity.getString(CoreUiR.string.settings_app_info_title)
        activity.awaitUntil("settings") { appInformation in activity.texts() }
        // The entry is absent before the taps, so its appearance after them comes from the unlock.
        assertTrue(developer !in activity.texts())

        activity.click(appInformation)
        // Compared whole against each shown text, so it must match the screen's string exactly.
        val version = "3.57.7 (6694) Prod"
        activity.awaitUntil("app information") { version in activity.texts() }
        assertTrue(activity.texts().containsAll(listOf("gare_centrale", "3", version)))
        // click runs the element's action directly, without running the looper between calls, so
        // the ten taps land back to back.
        repeat(10) { activity.click(version) }
        // Settings reads developer mode again when it shows: once stored.
        activity.awaitUntil("developer mode stored") { runBlocking { GlobalContext.get().get<IsDeveloperModeEnabledUseCase>()() } }

        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitUntil("the developer entry") { developer in activity.texts() }
        // shown only returns a resumed fragment, so null means App information was left.
        assertEquals(null, activity.shown<AppInformationFragment>())
    }
}
