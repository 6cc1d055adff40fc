/*
 * Drives the first-instruction onboarding screen from the device heading. The route heading is
 * fixed at construction as the reverse of the last known heading. startListeningToHeading collects
 * live headings and folds each deviation from the route into -180..180. It feeds that value to the
 * heat-zone use case and publishes a right- or wrong-direction state. A second collector restarts
 * the tick handler whenever the heat zone changes, and a third turns every tick into a haptic
 * event.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.corenavigation.boundary.FirstInstructionTickHandler
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.HeatZoneFeedBack
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.RetrieveHeatZoneFeedBackUseCase
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.HeadingProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch


private const val HEADING_STRAIGHT_THRESHOLD = 30.0

class OnboardingFirstInstructionViewModel(
    private val headingProvider: HeadingProvider,
    private val retrieveHeatZoneFeedBackUseCase: RetrieveHeatZoneFeedBackUseCase,
    private val firstInstructionTickHandler: FirstInstructionTickHandler
) :
    BaseViewModel<OnboardingFirstInstructionViewState, OnboardingFirstInstructionEvent>
        (OnboardingFirstInstructionViewState.WrongDirection(0.0)) {

    /**
     * Parent jobs for the launched coroutines, so each group can be cancelled together; they are
     * swapped for fresh ones once cancelled.
     */
    private var headingJob: CompletableJob = Job()
    private var heatZoneTickerJob: CompletableJob = Job()

    private val routeHeading: Double

    init {
        // The route heading is the opposite of the last known heading
        routeHeading = if (headingProvider.lastHeading() > 0) {
            // Example: a last heading of 90 gives -90, and -90 gives 90; a heading of exactly 0
            // takes the else branch and gives 180.
            headingProvider.lastHeading() -180
        } else {
            headingProvider.lastHeading() + 180
        }
    }

    /**
     * A coroutine launched under a cancelled parent is cancelled at once, so a new Job replaces
     * the old one before it is reused.
     */
    private fun getHeadingJob(): CompletableJob {
        if (headingJob.isCancelled) {
            headingJob = Job()
        }
        return headingJob
    }

    private fun getHeatZoneTickerJob(): CompletableJob {
        if (heatZoneTickerJob.isCancelled) {
            heatZoneTickerJob = Job()
        }
        return heatZoneTickerJob
    }

    override fun onCleared() {
        super.onCleared()
        getHeatZoneTickerJob().cancel()
        getHeadingJob().cancel()
    }

    fun startListeningToHeading() {
        headingProvider.startListening()

        // Runs as a child of the heading job, which lets stopListeningToHeading end this
        // collection.
        viewModelScope.launch(getHeadingJob()) {
            headingProvider.currentHeading().collect {
                // Folded into -180..180, as the guidance folds its angle to turn: route -170 with
                // heading 175 gives 15.
                var headingDeviation = routeHeading - it
                if (headingDeviation > 180) headingDeviation -= 360
                if (headingDeviation < -180) headingDeviation += 360

                // The use case gets every deviation, including repeats; monitorHeatZoneFeedBack
                // filters out repeated zones on its side.
                retrieveHeatZoneFeedBackUseCase.invoke(headingDeviation)

                // The band is inclusive: deviations of exactly -30 or 30 still count as the right
                // direction.
                if (headingDeviation >= -30.0 && headingDeviation <= 30.0) {
                    updateState { OnboardingFirstInstructionViewState.RightDirection(headingDeviation) }
                } else {
                    updateState { OnboardingFirstInstructionViewState.WrongDirection(headingDeviation) }
                }
            }
        }

        monitorHeatZoneFeedBack()

        monitorHeatZoneTicker()
    }

    fun stopListeningToHeading() {
        // Only the children are cancelled, so the parent job stays active and a later
        // startListeningToHeading can launch under it again.
        getHeadingJob().cancelChildren()
    }

    private fun monitorHeatZoneFeedBack() {
        viewModelScope.launch(getHeadingJob()) {
            retrieveHeatZoneFeedBackUseCase.heatZoneFlow
                .distinctUntilChanged()
                .collect {
                    // Ends the running tick loop before the next zone is handled, so at most one
                    // loop runs from this collector; the getter then returns a fresh job for the
                    // new launch.
                    getHeatZoneTickerJob().cancel()
                    when (it) {
                        HeatZoneFeedBack.Heavy -> viewModelScope.launch(getHeatZoneTickerJob()) {
                            firstInstructionTickHandler.start(it)
                        }
                        HeatZoneFeedBack.Medium -> viewModelScope.launch(getHeatZoneTickerJob()) {
                            firstInstructionTickHandler.start(it)
                        }
                        HeatZoneFeedBack.Low -> viewModelScope.launch(getHeatZoneTickerJob()) {
                            firstInstructionTickHandler.start(it)
                        }
                        HeatZoneFeedBack.None -> {
                            getHeatZoneTickerJob().cancel()
                        }
                    }
                }
        }
    }

    private fun monitorHeatZoneTicker() {
        // Launched straight on viewModelScope, outside the heading job, so stopListeningToHeading
        // does not cancel it.
        viewModelScope.launch {
            firstInstructionTickHandler.tickFlow.collect {
                postEvent(OnboardingFirstInstructionEvent.HapticFeedback)
            }
        }
    }
}
