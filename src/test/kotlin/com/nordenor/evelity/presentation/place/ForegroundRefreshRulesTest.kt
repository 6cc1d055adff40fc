package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import android.view.View
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.presentation.home.startAtPlace
import com.nordenor.evelity.presentation.home.tap
import com.nordenor.evelity.presentation.home.texts
import com.nordenor.evelity.presentation.home.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 8 rules: the update is compared with the data downloaded, not with the places list read since (the Settings
 * place list stores it without downloading); a consent the phone no longer holds is withdrawn from the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForegroundRefreshRulesTest : AppJobTest() {
    @Test
    fun updateOfferedAfterThePlacesListWasReadAndConsentWithdrawn() {
        val activity = startAtPlace(GARE) { get<DataPrivacyRepository>().acceptDataCollection() }
        server.deploy(GARE, placeVersion = 4)
        activity.findViewById<View>(R.id.bottomNavMenuSettings)!!.performClick()
        tap(activity, activity.getString(CoreUiR.string.settings_place_title))
        waitUntil("the places") { "musee_des_arts" in texts(activity) }
        val privacy = GlobalContext.get().get<DataPrivacyRepository>()
        assertTrue(runBlocking { privacy.getDataCollection() })
        activity.leaveAndComeBack()
        val title = activity.getString(CoreUiR.string.dialog_update_database_title)
        waitUntil("the update dialog") { dialogTitle() == title }
        waitUntil("the consent withdrawn") { !runBlocking { privacy.getDataCollection() } }
    }
}
