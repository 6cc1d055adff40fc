package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.AppLauncher
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase
import com.nordenor.evelity.presentation.home.dialog
import com.nordenor.evelity.presentation.home.startAtPlace
import com.nordenor.evelity.presentation.home.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/** The user leaves the app and opens it again: Android pauses and stops the activity, then restarts and resumes it. */
fun FragmentActivity.leaveAndComeBack() {
    @Suppress("UNCHECKED_CAST") // The launch's controller is not kept: one made on the running activity (already attached).
    val controller = ActivityController::class.java.getDeclaredConstructor(Activity::class.java, Intent::class.java)
        .apply { isAccessible = true }.newInstance(this, intent) as ActivityController<Activity>
    controller.pause().stop().restart().resume()
}

/** The title of the dialog on screen. */
fun dialogTitle(): String? = dialog()?.let { AppLauncher.visibleTexts(it.window!!.decorView).firstOrNull() }

/** Job 8: back in the foreground, a newer deployment of the place offers the update (which restarts the app), and the consent kept on the phone reaches the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForegroundRefreshJobTest : AppJobTest() {
    @Test
    fun newerPlaceVersionOffersTheUpdateAndTheConsentReachesTheServer() {
        val activity = startAtPlace(GARE) { get<SetUserConsentUseCase>()(true) }
        val privacy = GlobalContext.get().get<DataPrivacyRepository>()
        server.deploy(GARE, placeVersion = 4)
        activity.leaveAndComeBack()
        val title = activity.getString(R.string.dialog_update_database_title)
        waitUntil("the update dialog") { dialogTitle() == title }
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.awaitRestart()
        waitUntil("the consent on the server") { runBlocking { privacy.getDataCollection() } }
    }
}
