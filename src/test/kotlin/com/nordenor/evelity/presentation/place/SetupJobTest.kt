package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.Manifest
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.onboarding.Screen
import com.nordenor.evelity.presentation.scenario.home.HomeFragment
import com.nordenor.evelity.presentation.scenario.home.HomeFragmentArgs
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.routing.Routing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Job 7: setup downloads the place's database, routes on it, starts positioning and opens Home; its refusals. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupJobTest : AppJobTest() {
    @Test
    fun databaseDownloadedRoutingReadyPositioningStartedThenHome() {
        // Since the last run, the user took the location permission back: the place screen asks for it at the start,
        // and the user grants it in the system's dialog.
        val activity = launchApp(48.844, 2.374, GARE) { app -> shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION) }
        activity.awaitUntil("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        Screen.grantRequested(activity)
        activity.awaitUntil("home") { activity.shown<HomeFragment>() != null }
        assertTrue(HomeFragmentArgs.fromBundle(activity.shown<HomeFragment>()!!.requireArguments()).isStartup)
        assertTrue(activity.getDatabasePath("gare_centrale_site.db").length() > 0)
        // Routing runs on the downloaded graph: from the hall to the far platform.
        val routing = GlobalContext.get().get<Routing>()
        assertTrue(routing.computeRoute(48.8440, 2.3740, 0, 48.8440, 2.3754, 1) > 0)
        val locationManager = activity.getSystemService(LocationManager::class.java)
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty())
    }
}

/** Job 7 with the permission taken back and location switched off: setup asks for both, and Home still opens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SetupLocationOffJobTest : AppJobTest() {
    @Test
    fun thePermissionAllowedWithLocationOffHomeOpens() {
        val activity = launchApp(48.844, 2.374, GARE) { app ->
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        }
        // Setup says the permission is needed; the user allows it, then grants it in the system's dialog. The request
        // to switch location on gets no answer from a device without Play services.
        activity.awaitUntil("the permission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.awaitUntil("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        Screen.grantRequested(activity)
        activity.awaitUntil("home") { activity.shown<HomeFragment>() != null }
    }
}
