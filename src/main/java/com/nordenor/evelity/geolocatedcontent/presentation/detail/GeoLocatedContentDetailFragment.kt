/*
 * Shows one geolocated content item in a Compose toolbar screen and, when the item has audio,
 * streams it through a MediaPlayer with play/pause and a progress slider. On every resume the
 * fragment asks the view model for data. Each emitted state is copied into Compose-backed fields
 * that the composable reads, and the audio state also builds and prepares the player. Player
 * callbacks and a 100 ms timer keep the playback state and progress current. The navigation button
 * either opens the next item in a new instance of this screen or pops the whole content graph.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.geolocatedcontent.R
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailViewModel.GeoLocatedContentViewState
import java.util.Timer
import java.util.TimerTask
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeoLocatedContentDetailFragment : BaseFragmentLegacy() {

    private val geoLocatedContentFragmentArgs by navArgs<GeoLocatedContentDetailFragmentArgs>()

    private val viewModel by viewModel<GeoLocatedContentDetailViewModel>()

    /**
     * Replaced after each cancel, because a cancelled Timer cannot schedule new tasks.
     */
    private var progressTimer = Timer()
    private var mediaPlayer: MediaPlayer? = null

    /**
     * These fields are Compose snapshot state, so assigning them from a view-state update or a
     * player callback recomposes ComposeView.
     */
    private var title by mutableStateOf("")
    private var description by mutableStateOf("")
    private var displayMediaPlayer by mutableStateOf(false)
    private var isLoading by mutableStateOf(false)
    private var currentPlayerState by mutableStateOf<PlayerState>(PlayerState.Stopped)
    private var currentProgress by mutableStateOf(0f)
    private var totalDuration by mutableStateOf(0f)
    private var nextContentTitleIfAvailable by mutableStateOf<String?>(null)
    /**
     * Holds the handler for the next/quit button. It is rebuilt in setGeolocatedContentData so
     * that it captures the current next item.
     */
    private var onNavigateThroughContentsClicked by mutableStateOf({})
    private var imageUrl by mutableStateOf("")
    private var authToken by mutableStateOf("")

    /**
     * A plain field that the slider sets while it is being dragged. The timer task reads it so
     * that polled positions don't move the thumb under the user's finger.
     */
    private var isProgressSliderDragged = false

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = geoLocatedContentFragmentArgs.geoLocatedContent.name,
            onNavigationClick = {
                if (isAdded) findNavController().navigateUp()
            }
        ) {
            // Slider values are milliseconds, because they come from duration and currentPosition;
            // seeking to 12345.6f goes to 12345 ms.
            GeoLocatedContentView(
                title,
                description,
                displayMediaPlayer,
                currentPlayerState,
                isLoading,
                ::controlMediaPlayer,
                currentProgress,
                totalDuration,
                onProgressChange = { mediaPlayer?.seekTo(it.toInt()) },
                isProgressSliderDragged = { isProgressSliderDragged = it },
                nextContentTitleIfAvailable,
                onNavigateThroughContentsClicked,
                imageUrl,
                authToken
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModelState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen requests the content again.
        viewModel.retrieveGeoLocatedContentDataFor(geoLocatedContentFragmentArgs.geoLocatedContent)
    }

    override fun onDestroyView() {
        // Releases the player and cancels the polling timer before the Compose view goes away; a
        // new timer waits for the player that the view prepares when it is created again.
        mediaPlayer?.let(::stopPlayer)
        super.onDestroyView()
    }

    private fun observeViewModelState() {
        // InitialState leaves every field at its default, and only the two content states fill
        // them.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                is GeoLocatedContentViewState.GeoLocatedContentWithoutAudio -> {
                    displayMediaPlayer = false
                    setGeolocatedContentData(state.geoLocatedContent, state.nextContentIfAvailable, state.authToken)
                }

                is GeoLocatedContentViewState.GeoLocatedContentWithAudio -> {
                    displayMediaPlayer = true
                    setGeolocatedContentData(state.geoLocatedContent, state.nextContentIfAvailable, state.authToken)
                    // Must come after setGeolocatedContentData, because initMediaPlayer reads
                    // authToken to build its request header.
                    initMediaPlayer(state.geoLocatedContent.fileUrl)
                }

                GeoLocatedContentViewState.InitialState -> {}
            }
        }
    }

    private fun setGeolocatedContentData(
        geoLocatedContent: GeoLocatedContent,
        nextContentIfAvailable: GeoLocatedContent?,
        authToken: String
    ) {
        title = geoLocatedContent.name
        description = geoLocatedContent.description
        imageUrl = geoLocatedContent.imageUrl
        nextContentTitleIfAvailable = nextContentIfAvailable?.name
        onNavigateThroughContentsClicked = { navigateThroughContents(nextContentIfAvailable) }
        this.authToken = authToken
    }

    private fun initMediaPlayer(fileUrl: String) {
        val authHeaders = mapOf("Authorization" to "Bearer $authToken")
        mediaPlayer = MediaPlayer().apply {
            setDataSource(requireContext(), fileUrl.toUri(), authHeaders)
            setOnPreparedListener { onPrepared() }
            setOnCompletionListener { onCompleted() }
            setOnErrorListener { _, _, _ ->
                onError()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            setOnSeekCompleteListener { isLoading = false }

            prepareAsync()
        }
        // Shows loading until onPrepared clears it. A finished seek also clears it.
        isLoading = true
    }

    /**
     * Stopped and Paused both start playback, and Playing pauses it. The state is set before the
     * player call, so the button updates even when mediaPlayer is null.
     */
    private fun controlMediaPlayer() {
        when (currentPlayerState) {
            PlayerState.Stopped -> {
                currentPlayerState = PlayerState.Playing
                mediaPlayer?.start()
            }

            PlayerState.Playing -> {
                currentPlayerState = PlayerState.Paused
                mediaPlayer?.pause()
            }

            PlayerState.Paused -> {
                currentPlayerState = PlayerState.Playing
                mediaPlayer?.start()
            }
        }
    }

    private fun onError() {
        currentPlayerState = PlayerState.Stopped
        mediaPlayer?.stop()
    }

    private fun onPrepared() {
        mediaPlayer?.let { player ->
            val duration = player.duration
            // Polls the playback position to refresh the progress slider
            progressTimer.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, first with no delay and then every 100 ms. A
                    // missing player reads as position 0.
                    val currentPosition = mediaPlayer?.currentPosition?.toLong() ?: 0L
                    if (!isProgressSliderDragged) {
                        currentProgress = currentPosition.toFloat()
                    }
                }
            }, 0, 100)

            // Sets the slider's maximum in milliseconds; a 90-second clip gives 90000f.
            totalDuration = duration.toFloat()
        }

        // A freshly prepared player is idle, so the button shows Stopped until the user presses
        // play.
        currentPlayerState = PlayerState.Stopped
        isLoading = false
    }

    private fun onCompleted() {
        // Back to Stopped, so the next press calls start, which plays the clip again from the
        // beginning.
        currentPlayerState = PlayerState.Stopped
    }

    private fun stopPlayer(mediaPlayer: MediaPlayer) {
        // The polling task is cancelled before the player is stopped and released, so it no longer
        // reads this player.
        progressTimer.cancel()
        progressTimer = Timer()
        currentPlayerState = PlayerState.Stopped
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    private fun navigateThroughContents(nextContentIfAvailable: GeoLocatedContent?) {
        // A null next item means this is the last one, so the button leaves the content flow
        // instead.
        if (nextContentIfAvailable != null) navigateToNextGeoLocatedContentDetail(nextContentIfAvailable) else quitGeoLocatedContents()
    }

    private fun navigateToNextGeoLocatedContentDetail(nextContent: GeoLocatedContent) {
        // Opens another instance of this fragment with the next item as its argument.
        findNavController().navigateSafely(
            this,
            GeoLocatedContentDetailFragmentDirections.actionGeoLocatedContentDetailFragmentToGeoLocatedContentDetailFragment(
                nextContent
            )
        )
    }

    private fun quitGeoLocatedContents() {
        // Passing true also removes the graph's own entry, which leaves the whole content flow.
        findNavController().popBackStack(R.id.geolocated_content_navigation, true)
    }
}
