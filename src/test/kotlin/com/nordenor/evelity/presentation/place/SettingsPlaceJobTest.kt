package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import com.nordenor.evelity.presentation.home.MUSEE
import android.Manifest
import android.location.LocationManager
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 24: Settings lists the current place and the others by distance; picking another restarts the app for it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsPlaceJobTest : AppJobTest() {
    @Test
    fun placesByDistanceAndPickingAnotherRestartsForIt() {
        val activity = startAtPlace(GARE)
        activity.findViewById<View>(R.id.bottomNavMenuSettings)!!.performClick()
        // With location switched off, the app asks to switch it on (no answer without Play services) and lists the
        // places without their distances.
        val locationManager = shadowOf(activity.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        tap(activity, activity.getString(CoreUiR.string.settings_place_title))
        waitUntil("the places without distances") { texts(activity).containsAll(listOf("gare_centrale", "musee_des_arts")) }
        // Each row keeps its height without a distance: no name is clipped.
        assertTrue(listOf("gare_centrale", "musee_des_arts").all { activity.textNode(it).let { n -> n.boundsInRoot.height == n.size.height.toFloat() } })
        activity.onBackPressedDispatcher.onBackPressed()
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With location on and the permission taken back, the screen asks for it.
        shadowOf(activity.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        tap(activity, activity.getString(CoreUiR.string.settings_place_title))
        waitUntil("the permission asked") { shadowOf(activity).lastRequestedPermission?.requestedPermissions.orEmpty().contains(Manifest.permission.ACCESS_FINE_LOCATION) }
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val rows = listOf("gare_centrale", activity.getString(CoreUiR.string.settings_places_meters, 111),
            "musee_des_arts", activity.getString(CoreUiR.string.settings_places_kilometers, 389))
        // The device reports its position (111 m north of the station) while the list loads.
        waitUntil("the places by distance", step = { giveFix(activity, 48.845, 2.374) }) { texts(activity).filter { it in rows }.take(4) == rows }
        // Each name takes its row's width: the current place's up to its selection icon, the other's to the row's end.
        fun nameWidth(name: String) = activity.textNode(name).size.width
        assertTrue(nameWidth("musee_des_arts") > nameWidth("gare_centrale"))

        tap(activity, "musee_des_arts")
        activity.awaitRestart()
        // The new start goes straight to setup for the place picked: no "still at this place?" question first.
        assertEquals(MUSEE, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()()?.uuid })
        assertFalse(runBlocking { GlobalContext.get().get<GetCheckUserStillOnSiteOnStartupUseCase>()() })
    }
}
