package com.nordenor.evelity.presentation.place

import com.nordenor.evelity.presentation.home.GARE
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceFragment
import com.nordenor.evelity.presentation.scenario.setup.SetupFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Job 6: at a later start with the check on, a far position asks whether to change place; a near one goes on to setup. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckUserStillOnSiteJobTest : AppJobTest() {
    @Test
    fun farFromThePlaceTheUserIsAskedAndContinuesToSetup() {
        val activity = askedStillOnSiteAt(45.76, 4.835)
        activity.click(activity.getString(R.string.check_user_on_site_ignore))
        activity.awaitUntil("setup") { activity.shown<SetupFragment>() != null }
        assertEquals(GARE, runBlocking { GlobalContext.get().get<GetCurrentPlaceUseCase>()()?.uuid })
    }
}
