package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import com.nordenor.evelity.presentation.home.MUSEE
import android.view.View
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.home.giveFix
import com.nordenor.evelity.presentation.home.startAtPlace
import com.nordenor.evelity.presentation.home.tap
import com.nordenor.evelity.presentation.home.texts
import com.nordenor.evelity.presentation.home.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 24: Settings lists the current place and the others by distance; picking another restarts the app for it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsPlaceJobTest : AppJobTest() {
    @Test
    fun placesByDistanceAndPickingAnotherRestartsForIt() {
        val activity = startAtPlace(GARE)
        activity.findViewById<View>(R.id.bottomNavMenuSettings)!!.performClick()
        tap(activity, activity.getString(CoreUiR.string.settings_place_title))
        val rows = listOf("gare_centrale", activity.getString(CoreUiR.string.settings_places_meters, 111),
            "musee_des_arts", activity.getString(CoreUiR.string.settings_places_kilometers, 389))
        // The device reports its position (111 m north of the station) while the list loads.
        waitUntil("the places by distance", step = { giveFix(activity, 48.845, 2.374) }) { texts(activity).filter { it in rows }.take(4) == rows }

        tap(activity, "musee_des_arts")
        activity.awaitRestart()
        // The new start goes straight to setup for the place picked: no "still at this place?" question first.
        assertEquals(MUSEE, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()()?.uuid })
        assertFalse(runBlocking { GlobalContext.get().get<GetCheckUserStillOnSiteOnStartupUseCase>()() })
    }
}
