package com.nordenor.evelity.geolocatedcontent

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.util.DebugLogger
import android.media.MediaPlayer
import android.net.Uri
import androidx.navigation.findNavController
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailFragment
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailFragmentArgs
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailFragmentDirections
import com.nordenor.evelity.geolocatedcontent.presentation.list.GeoLocatedContentListFragment
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.ReadyTextToSpeech
import com.nordenor.evelity.tour.core.usecase.GetAllToursForCurrentPlaceUseCase
import com.nordenor.evelity.tour.core.usecase.IncrementTourPositionUseCase
import com.nordenor.evelity.tour.core.usecase.InitializeTourUseCase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.net.URL
import com.nordenor.evelity.coreui.R as CoreR

/** Records what the app hands to the media player to stream (the device's player would open it). */
@Implements(MediaPlayer::class)
class StreamRecordingMediaPlayer : ShadowMediaPlayer() {
    @Implementation
    override fun setDataSource(context: Context, uri: Uri, headers: MutableMap<String, String>?) {
        streams += uri to headers.orEmpty()
        super.setDataSource(context, uri, headers)
    }

    companion object { val streams = mutableListOf<Pair<Uri, Map<String, String>>>() }
}

/** Platform A's contents (text, image, audio) from the station tour's arrival there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class, StreamRecordingMediaPlayer::class])
class GeoLocatedContentJobTest : AppJobTest() {
    @Test
    fun `contents of a tour arrival - list, image with the token, audio streamed with it, next content`() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The image loader reports each request to the log.
        val a = PlaceSetUp.launch(PlaceSetUp.GARE) { Coil.setImageLoader(ImageLoader.Builder(it.get<Context>()).logger(DebugLogger()).build()) }
        // The station tour guided up to its last stop, Platform A; guidance then opens the tour arrival.
        PlaceSetUp.koin {
            get<InitializeTourUseCase>()(get<GetAllToursForCurrentPlaceUseCase>()().single())
            repeat(2) { get<IncrementTourPositionUseCase>()() }
        }
        a.findNavController(R.id.myNavHostFragment).navigate(Uri.parse("app://tourArrival/Arrived"))
        PlaceSetUp.settle(a, 3000)
        PlaceSetUp.waitFor(a) { a.resources.getQuantityString(CoreR.plurals.navigation_geolocated_content_available, 3) in PlaceSetUp.texts() }
        PlaceSetUp.click(a, a.resources.getQuantityString(CoreR.plurals.navigation_geolocated_content_available, 3))
        assertTrue(PlaceSetUp.resumed(a).any { it is GeoLocatedContentListFragment })
        assertTrue(PlaceSetUp.texts().toString(),
            PlaceSetUp.texts().containsAll(listOf("History of platform A", "The glass roof", "Sound announcement")))

        PlaceSetUp.click(a, "The glass roof")
        assertTrue(PlaceSetUp.resumed(a).any { it is GeoLocatedContentDetailFragment })
        // Shown once its next content and the token are looked up.
        assertTrue(PlaceSetUp.texts().toString(), PlaceSetUp.waitFor(a) { "Picture of the glass roof over the platforms." in PlaceSetUp.texts() })
        // The image comes from the stand-in server, which answers only requests carrying a valid Bearer token.
        assertTrue(PlaceSetUp.waitFor(a) {
            ShadowLog.getLogs().any { it.msg.startsWith("☁️  Successful (NETWORK) - http://127.0.0.1:8089/files/content_image.png") }
        })

        PlaceSetUp.click(a, "Sound announcement", 3000)
        // The player gets its stream with the text.
        assertTrue(PlaceSetUp.waitFor(a) { "Recording of the announcement chime." in PlaceSetUp.texts() })
        val (uri, headers) = StreamRecordingMediaPlayer.streams.single()
        assertEquals("http://127.0.0.1:8089/files/content_audio.wav", uri.toString())
        val streamed = (URL(uri.toString()).openConnection()).apply { headers.forEach { (k, v) -> setRequestProperty(k, v) } }
            .getInputStream().use { it.readBytes() }
        assertArrayEquals(File("stubs/backend/files/content_audio.wav").readBytes(), streamed)

        // A content opened from this one, then back: this one's audio is prepared again, its progress polled.
        val detail = PlaceSetUp.resumed(a).filterIsInstance<GeoLocatedContentDetailFragment>().single()
        a.findNavController(R.id.myNavHostFragment).navigate(GeoLocatedContentDetailFragmentDirections
            .actionGeoLocatedContentDetailFragmentToGeoLocatedContentDetailFragment(GeoLocatedContentDetailFragmentArgs.fromBundle(detail.requireArguments()).geoLocatedContent))
        PlaceSetUp.settle(a, 1000)
        a.onBackPressedDispatcher.onBackPressed()
        PlaceSetUp.settle(a, 1000)
        assertEquals(listOf(detail), PlaceSetUp.resumed(a).filterIsInstance<GeoLocatedContentDetailFragment>())
        assertEquals(3, StreamRecordingMediaPlayer.streams.size)
    }
}
