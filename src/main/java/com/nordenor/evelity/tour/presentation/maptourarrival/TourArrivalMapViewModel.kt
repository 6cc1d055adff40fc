/*
 * Drives the map screen shown when a tour reaches a stop. It loads the current arrival point of
 * interest with its geolocated content into view state, speaks an arrival sentence once, and
 * prepares navigation to the next stop. start gives the speaker a callback that runs
 * retrievePointOfInterest, so loading is triggered through the speaker rather than called
 * directly. Speaker callbacks become one-shot events. The hasAlreadyAnnouncedSentenceOnArrival
 * flag persists across loads, so any later load refreshes the display without speaking again.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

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
import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel.TourArrivalMapViewState
import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel.TourArrivalMapViewState.DisplayTourArrival
import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel.TourArrivalMapViewState.Idle
import com.nordenor.evelity.tour.presentation.speaker.Speaker
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalSentenceBuilder
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalViewDataWrapper
import kotlinx.coroutines.launch

class TourArrivalMapViewModel(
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
) : BaseViewModel<TourArrivalMapViewState, TourArrivalMapViewModel.TourArrivalMapEvent>(
    Idle
) {

    /**
     * Set to true before speaking. Any later retrievePointOfInterest call then updates the display
     * without repeating the sentence; repeatSentence does not check this flag.
     */
    private var hasAlreadyAnnouncedSentenceOnArrival = false

    fun start(arrivalSentence: String) {
        viewModelScope.launch {
            // Sound mode and speech rate are read inside this coroutine before the speaker starts,
            // and the rate is converted to Float. The first lambda lets the speaker decide when
            // the point of interest is loaded.
            speaker.start(
                { retrievePointOfInterest(arrivalSentence) },
                ::onSentenceSaid,
                getSoundModeUseCase(),
                getSpeechRateUseCase().toFloat()
            )
            // The listener launches its own coroutine to post the event, because it is invoked
            // outside this one.
            speaker.setOnWhereAmIPlayedListener {
                viewModelScope.launch {
                    postEvent(TourArrivalMapEvent.OnWhereAmISaid)
                }
            }
        }
    }

    override fun onCleared() {
        // Stops the speaker that start set up, once this ViewModel is cleared.
        speaker.stop()
    }

    internal fun retrievePointOfInterest(arrivalSentence: String) {
        viewModelScope.launch {
            val tourArrivalPoi = getCurrentTourArrivalPoiUseCase()
            val currentPoi =  tourArrivalPoi.currentPoi
            // Content is looked up by the current POI's uuid. It is merged through nested copy
            // calls, so tourArrivalPoi itself stays unchanged and only the copy carries the
            // content.
            val geoLocatedContents = getGeoLocatedContentForPoiUseCase(tourArrivalPoi.currentPoi.uuid)
            val tourArrivalPoiWithGeoLocatedContents = tourArrivalPoi.copy(currentPoi = currentPoi.copy(geoLocatedContents = geoLocatedContents))
            val tourArrivalViewDataWrapper = TourArrivalViewDataWrapper(tourArrivalPoiWithGeoLocatedContents)
            updateState {
                DisplayTourArrival(
                    tourArrivalViewDataWrapper = tourArrivalViewDataWrapper
                )
            }

            // The state is updated first, so a later repeatSentence call finds DisplayTourArrival
            // with the same wrapper that was announced here.
            if (!hasAlreadyAnnouncedSentenceOnArrival) {
                hasAlreadyAnnouncedSentenceOnArrival = true
                sayArrivalSentence(
                    tourArrivalViewDataWrapper = tourArrivalViewDataWrapper,
                    arrivalSentence = arrivalSentence
                )
            }
        }
    }

    fun onGoToNextTourStep() {
        viewModelScope.launch {
            // The tour position is incremented first, so the following read of the arrival POI
            // returns the new current stop. Both cache fields are filled before GoToNextTourStep
            // is posted, so whoever handles the event can read them.
            incrementTourPositionUseCase()
            val currentLocation = getCurrentLocationUseCase()
            navigationCache.departureLocation = currentLocation
            val arrivalPoi = getCurrentTourArrivalPoiUseCase().currentPoi
            navigationCache.arrivalPoi = arrivalPoi
            postEvent(event = TourArrivalMapEvent.GoToNextTourStep)
        }
    }

    private fun sayArrivalSentence(
        tourArrivalViewDataWrapper: TourArrivalViewDataWrapper,
        arrivalSentence: String
    ) {
        // The builder combines the loaded stop with the caller's sentence. cleanSpans is applied
        // before handing the text to the speaker.
        val sentence = tourArrivalSentenceBuilder.build(tourArrivalViewDataWrapper, arrivalSentence)
        speaker.say(Speaker.TourSpeakerInstruction.ArrivalSentence(sentence.cleanSpans()))
    }

    fun repeatSentence(
        arrivalSentence: String
    ) {
        // Speaks only once loading has produced DisplayTourArrival. While the state is still Idle,
        // this call does nothing.
        val state = viewState.value
        if (state is DisplayTourArrival &&
            state.tourArrivalViewDataWrapper != null
        ) {
            sayArrivalSentence(
                tourArrivalViewDataWrapper = state.tourArrivalViewDataWrapper,
                arrivalSentence = arrivalSentence
            )
        }

    }

    fun sayWhereAmI() {
        viewModelScope.launch {
            // The where-am-I text is fetched inside the coroutine. Its completion comes back
            // through the listener registered in start as OnWhereAmISaid.
            speaker.say(Speaker.TourSpeakerInstruction.WhereAmISentence(retrieveWhereAmINavigationUseCase()))
        }
    }

    /**
     * Passed to speaker.start as the completion callback and turned into an OnRepeatSaid event for
     * the screen.
     */
    internal fun onSentenceSaid() {
        viewModelScope.launch {
            postEvent(TourArrivalMapEvent.OnRepeatSaid)
        }
    }

    /**
     * Idle is the initial state given to BaseViewModel; DisplayTourArrival holds the loaded stop.
     */
    sealed class TourArrivalMapViewState {

        object Idle : TourArrivalMapViewState()

        data class DisplayTourArrival(
            val tourArrivalViewDataWrapper: TourArrivalViewDataWrapper
        ) : TourArrivalMapViewState()
    }

    /**
     * One-shot signals posted to the screen, separate from the view state.
     */
    sealed class TourArrivalMapEvent {

        object OnRepeatSaid : TourArrivalMapEvent()

        object OnWhereAmISaid : TourArrivalMapEvent()

        object GoToNextTourStep : TourArrivalMapEvent()
    }
}
