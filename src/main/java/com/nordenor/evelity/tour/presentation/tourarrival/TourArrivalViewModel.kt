/*
 * Drives the tour-arrival screen. start reads the sound mode and speech rate and starts the
 * speaker. Only once the speaker reports it has started does it load the current arrival point of
 * interest, merge its geolocated content into it, publish it as view state and speak the arrival
 * sentence once. Afterwards the user can repeat that sentence from the stored state, ask where
 * they are, or advance the tour, which fills the navigation cache before emitting the navigation
 * event. Speaker callbacks become one-shot events, and the speaker is stopped when the view model
 * is cleared.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.coreui.extensions.cleanSpans
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.geolocatedcontent.GetGeoLocatedContentForPoiUseCase
import com.nordenor.evelity.domain.usecase.location.GetCurrentLocationUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase
import com.nordenor.evelity.tour.core.usecase.GetCurrentTourArrivalPoiUseCase
import com.nordenor.evelity.tour.core.usecase.IncrementTourPositionUseCase
import com.nordenor.evelity.tour.presentation.speaker.Speaker
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalViewModel.TourArrivalEvent
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalViewModel.TourArrivalViewState
import kotlinx.coroutines.launch

class TourArrivalViewModel(
    private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
    private val getCurrentTourArrivalPoiUseCase: GetCurrentTourArrivalPoiUseCase,
    private val incrementTourPositionUseCase: IncrementTourPositionUseCase,
    private val getGeoLocatedContentForPoiUseCase: GetGeoLocatedContentForPoiUseCase,
    private val navigationCache: NavigationCache,
    private val speaker: Speaker,
    private val getSoundModeUseCase: GetSoundModeUseCase,
    private val getSpeechRateUseCase: GetSpeechRateUseCase,
    private val tourArrivalSentenceBuilder: TourArrivalSentenceBuilder,
    private val retrieveWhereAmINavigationUseCase: RetrieveWhereAmINavigationUseCase
) : BaseViewModel<TourArrivalViewState, TourArrivalEvent>(TourArrivalViewState.Idle) {
    /**
     * Set once the first automatic announcement happens, so any later call to
     * retrievePointOfInterest refreshes the display without speaking again; repeatSentence does
     * not check it.
     */
    private var hasAlreadyAnnouncedSentenceOnArrival = false

    fun start(arrivalSentence: String) {
        viewModelScope.launch {
            val mode = getSoundModeUseCase()
            val speechRate = getSpeechRateUseCase()
            // Loading is deferred to onStarted so the arrival sentence is never handed to a
            // speaker that has not started yet.
            speaker.start(
                onStarted = { retrievePointOfInterest(arrivalSentence) },
                onSentenceSaid = ::onSentenceSaid,
                soundMode = mode,
                speechRate = speechRate.toFloat()
            )

            // The listener posts from a new coroutine in viewModelScope rather than calling
            // postEvent directly.
            speaker.setOnWhereAmIPlayedListener {
                viewModelScope.launch { postEvent(TourArrivalEvent.OnWhereAmISaid) }
            }
        }
    }

    override fun onCleared() {
        speaker.stop()
    }

    internal fun retrievePointOfInterest(arrivalSentence: String) {
        viewModelScope.launch {
            val tourArrivalViewData = getCurrentTourArrivalPoiUseCase()
            val currentTourPoi = tourArrivalViewData.currentPoi
            // Contents are looked up by the POI uuid and copied into a new POI, so the state holds
            // the merged copy rather than the use case's object.
            val geoLocatedContents = getGeoLocatedContentForPoiUseCase(tourArrivalViewData.currentPoi.uuid)
            val tourArrivalViewDataWrapper = TourArrivalViewDataWrapper(
                tourArrivalViewData.copy(
                    currentPoi = currentTourPoi.copy(
                        geoLocatedContents = geoLocatedContents
                    )
                )
            )
            // State is set before speaking so repeatSentence can later find this wrapper.
            updateState { TourArrivalViewState.DisplayTourArrival(tourArrivalViewDataWrapper) }
            if (!hasAlreadyAnnouncedSentenceOnArrival) {
                hasAlreadyAnnouncedSentenceOnArrival = true
                sayArrivalSentence(tourArrivalViewDataWrapper, arrivalSentence)
            }
        }
    }

    fun onGoToNextTourStep() {
        viewModelScope.launch {
            // Order matters: the position is incremented first so the following
            // getCurrentTourArrivalPoiUseCase call returns the next step's POI, and the event is
            // posted only after both cache fields are set.
            incrementTourPositionUseCase()
            val departureLocation = getCurrentLocationUseCase()
            navigationCache.departureLocation = departureLocation

            val arrivalPoi = getCurrentTourArrivalPoiUseCase().currentPoi
            navigationCache.arrivalPoi = arrivalPoi

            postEvent(TourArrivalEvent.GoToNextTourStep)
        }
    }

    private fun sayArrivalSentence(tourArrivalViewDataWrapper: TourArrivalViewDataWrapper, arrivalSentence: String) {
        val text = tourArrivalSentenceBuilder.build(
            tourArrivalViewDataWrapper = tourArrivalViewDataWrapper,
            arrivalSentence = arrivalSentence
        )

        // Spans are stripped from the built text before it reaches the speaker.
        speaker.say(Speaker.TourSpeakerInstruction.ArrivalSentence(text.cleanSpans()))
    }

    fun repeatSentence(arrivalSentence: String) {
        // While the state is still Idle nothing is spoken; otherwise the stored wrapper is reused
        // with the caller's sentence.
        val arrivalSpokenSentence = (viewState.value as? TourArrivalViewState.DisplayTourArrival)
            ?.tourArrivalViewDataWrapper
        if (arrivalSpokenSentence != null) {
            sayArrivalSentence(arrivalSpokenSentence, arrivalSentence)
        }
    }

    /**
     * Passed to the speaker as onSentenceSaid in start; each call posts OnRepeatSaid.
     */
    internal fun onSentenceSaid() {
        viewModelScope.launch { postEvent(TourArrivalEvent.OnRepeatSaid) }
    }

    fun sayWhereAmI() {
        viewModelScope.launch {
            // Its completion is reported through the where-am-I listener registered in start.
            val result = retrieveWhereAmINavigationUseCase()
            speaker.say(Speaker.TourSpeakerInstruction.WhereAmISentence(result))
        }
    }

    /**
     * One-shot signals for the screen, posted via postEvent rather than kept in state.
     */
    sealed class TourArrivalEvent {
        object GoToNextTourStep : TourArrivalEvent()
        object OnRepeatSaid : TourArrivalEvent()
        object OnWhereAmISaid : TourArrivalEvent()
    }

    /**
     * Idle is the initial state until the first POI load succeeds.
     */
    sealed class TourArrivalViewState {
        data class DisplayTourArrival(val tourArrivalViewDataWrapper: TourArrivalViewDataWrapper) : TourArrivalViewState()
        object Idle : TourArrivalViewState()
    }
}
