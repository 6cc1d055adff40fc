package com.nordenor.evelity.tour

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalFragment
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import com.nordenor.evelity.coreui.R as CoreR

/** A guided tour of the musée (entrance, reception, painting room), started while standing at the reception. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, LoadingSoundPool::class])
class TourJobTest : AppJobTest() {
    private fun arrivalPoi() = PlaceSetUp.koin { get<NavigationCache>().arrivalPoi?.label }

    /** What guidance opens on reaching the tour's POI. */
    private fun arrive(activity: FragmentActivity) {
        activity.findNavController(R.id.myNavHostFragment).navigate(Uri.parse("app://tourArrival/Arrived"))
        PlaceSetUp.waitFor(activity) { "/3" in PlaceSetUp.texts() }
    }

    @Test
    fun `tour from the list, started at the closer POI, arrival n of N, next, finish`() {
        // The device plays the app's sounds to their end.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val a = PlaceSetUp.launch(PlaceSetUp.MUSEE, PlaceSetUp.standingAt(45.76, 4.8348))
        // The Tour tab shows once the place's tour check has answered.
        assertTrue(PlaceSetUp.waitFor(a) { a.findViewById<android.view.View>(R.id.bottomNavMenuTour)?.isShown == true })
        a.findViewById<android.view.View>(R.id.bottomNavMenuTour)!!.performClick()
        val steps = a.resources.getQuantityString(CoreR.plurals.tour_list_number_of_step_label, 3, 3)
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.texts().containsAll(listOf("Museum highlights", steps)) })

        PlaceSetUp.click(a, "Museum highlights")
        assertTrue(PlaceSetUp.resumed(a).any { it is TourDetailFragment })
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.texts().containsAll(listOf("Entrance", "Reception", "Painting room")) })
        // The start button shows once the position is known and a route to the first stop exists.
        assertTrue(PlaceSetUp.waitFor(a, 30000) { a.getString(CoreR.string.tour_detail_start_tour_content_description) in PlaceSetUp.texts() })
        PlaceSetUp.click(a, a.getString(CoreR.string.tour_detail_start_tour_content_description))
        assertTrue(PlaceSetUp.waitFor(a) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(PlaceSetUp.texts().toString(), a.getString(CoreR.string.dialog_start_tour_at_message, "Reception", "2/3") in PlaceSetUp.texts())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.resumed(a).any { it is NavigationFragment } })
        assertEquals("Reception", arrivalPoi())

        arrive(a)
        assertTrue(PlaceSetUp.resumed(a).any { it is TourArrivalFragment })
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.texts().containsAll(listOf("2", "/3", "Reception")))
        // The arrival sound, then the sentence with "n/N".
        val arrival = a.getString(CoreR.string.tour_arrival_sentence_template, "Arrived", "Reception", 2, 3, "").trim()
        assertTrue(ReadyTextToSpeech.spoken().toString(), PlaceSetUp.waitFor(a) { ReadyTextToSpeech.spoken().any { it.startsWith(arrival) } })
        PlaceSetUp.click(a, a.getString(CoreR.string.tour_arrival_continue_button))
        assertTrue(PlaceSetUp.waitFor(a) { PlaceSetUp.resumed(a).any { it is NavigationFragment } })
        assertEquals("Painting room", arrivalPoi())

        arrive(a)
        assertTrue(PlaceSetUp.texts().containsAll(listOf("3", "/3", "Painting room")))
        PlaceSetUp.click(a, a.getString(CoreR.string.tour_arrival_finish_button))
        assertTrue(PlaceSetUp.resumed(a).none { it is TourArrivalFragment })
    }
}
