/*
 * Drives indoor map guidance by feeding navigator instructions through a spoken queue and showing
 * each one as it is spoken. At start, the route is computed twice from the cached departure and
 * arrival: the merged-instruction route goes to the navigator, and the unmerged one is kept as
 * roadmapToDisplay. Once the speaker reports it has started, navigator instructions are queued in
 * instructionsToSay and spoken one at a time; the speaker's completion callback dequeues the next
 * one. Each displayed instruction is pushed into instructionToDisplay and combined with map
 * locations for the view. Coroutines for routing and recomputing are parented to useCaseJob, which
 * is cancelled or emptied when guidance stops or an instruction is shown.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.analytics.core.usecase.TrackSettingsEventUseCase
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.boundary.SpeakerInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.routing.RoadmapMapCalculator
import com.nordenor.evelity.corenavigation.statemachine.DynamicRoadmapMapNavigator
import com.nordenor.evelity.corenavigation.usecase.ComputeDistanceTravelledSinceDepartureUseCase
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.navigation.cartography.core.model.MapBounds
import com.nordenor.evelity.navigation.cartography.core.usecase.GetMapSupportedSitesIdentifiersUseCase
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class NavigationMapViewModel(
    private val speaker: Speaker,
    internal val dynamicRoadmapMapNavigator: DynamicRoadmapMapNavigator,
    private val navigationCache: NavigationCache,
    private val trackSettingsEventUseCase: TrackSettingsEventUseCase,
    private val trackGuidanceEventUseCase: TrackGuidanceEventUseCase,
    private val correctLocationProvider: CorrectLocationProvider,
    private val getSoundModeUseCase: GetSoundModeUseCase,
    private val getSpeechRateUseCase: GetSpeechRateUseCase,
    private val getMapSupportedSitesIdentifiersUseCase: GetMapSupportedSitesIdentifiersUseCase,
    internal val navigationMapViewStateBuilder: NavigationMapViewStateBuilder,
    private val roadmapMapCalculator: RoadmapMapCalculator,
    private val locationSensorProvider: LocationSensorProvider,
) : BaseViewModel<NavigationMapViewModel.NavigationMapViewState, NavigationMapViewModel.NavigationEvent>(
    NavigationMapViewModel.NavigationMapViewState(
        initialLocation = navigationCache.departureLocation,
    ),
) {

    /**
     * Assigned only when the speaker's start listener fires; stopNavigation reads it, so that
     * listener must have run first.
     */
    private lateinit var currentInstructionJob: Job

    /**
     * Non-null while an instruction is being spoken or awaiting a tour event, and always equal to
     * the head of instructionsToSay at that time.
     */
    private var currentlySayingInstruction: NavigationInstruction? = null
    private var userLocationsJob: Job? = null
    /**
     * Set through navigateFrom; Tour makes the end instruction post NavigateToTour instead of
     * being shown and spoken.
     */
    private var navigationFrom: NavigationFrom = NavigationFrom.Default

    /**
     * The getter swaps a cancelled job for a new one, because a coroutine launched with a
     * cancelled parent job would be cancelled straight away; cancelChildren leaves the job itself
     * active, so only cancel() triggers the swap.
     */
    private var useCaseJob = Job()
        get() {
            if (field.isCancelled) {
                field = Job()
            }
            return field
        }

    /**
     * Holds at most 50 entries, and add throws IllegalStateException when the queue is full.
     */
    private val instructionsToSay = ArrayBlockingQueue<NavigationInstruction>(50)
    /**
     * replay = 1 lets combine in listenToInstructionsAndLocations receive the latest instruction
     * even if it was emitted before collection began.
     */
    private val instructionToDisplay = MutableSharedFlow<NavigationInstruction?>(replay = 1)

    /**
     * Replaced on start and on every recompute, and passed to the navigator together with the
     * merged route.
     */
    internal var roadmapToDisplay = listOf<NavigationInstruction.MovingNavigationInstruction>()
        private set

    init {
        // The first callback tells the screen that the last instruction was spoken; the second
        // advances the queue.
        speaker.setOnInstructionPlayedListeners(
            { viewModelScope.launch { postEvent(NavigationEvent.LastInstructionSaid) } },
            { viewModelScope.launch { onInstructionSaid() } },
        )

        viewModelScope.launch {
            // Instructions are observed only after the speaker has started, so nothing is queued
            // before it can play.
            val startListener: () -> Unit = { observeCurrentInstruction() }
            val stopListener: () -> Unit = { onInstructionSaid() }
            val soundMode = getSoundModeUseCase()
            val speechRate = getSpeechRateUseCase().toFloat()

            speaker.start(startListener, stopListener, soundMode, speechRate)
        }
        startRoadmapNavigator()
        listenToInstructionsAndLocations()
    }

    override fun onCleared() {
        speaker.stop()
        useCaseJob.cancel()
        super.onCleared()
    }

    /**
     * If the departure or arrival is missing from the cache, this posts Error and does not start
     * the navigator. ::onRecompute lets the navigator ask for a soft or hard reroute later.
     */
    private fun startRoadmapNavigator() {
        viewModelScope.launch(useCaseJob) {
            val departureLocation = navigationCache.departureLocation
            val arrivalPoi = navigationCache.arrivalPoi

            if (departureLocation == null || arrivalPoi == null) {
                postEvent(NavigationEvent.Error)
                return@launch
            }

            val roadmapWithMergedInstruction =
                roadmapMapCalculator.computeMapRoadmapWithMergedInstruction(
                    departureLocation,
                    arrivalPoi,
                )

            roadmapToDisplay = roadmapMapCalculator.computeMapRoadmapWithoutMergedInstruction(
                departureLocation,
                arrivalPoi,
            )

            dynamicRoadmapMapNavigator.start(
                roadmapWithMergedInstruction,
                roadmapToDisplay,
                ::onRecompute,
            )
        }
    }

    /**
     * Runs as a child of useCaseJob, so stopNavigation or the next displayed instruction cancels a
     * pending reroute.
     */
    internal fun onRecompute(isSoft: Boolean) {
        viewModelScope.launch(useCaseJob) { if (isSoft) recomputeSoft() else recomputeHard() }
    }

    /**
     * Requires both cache entries to be non-null, since !! throws otherwise. It uses the
     * soft-recompute calculations, whereas recomputeHard reruns the full map calculations.
     */
    internal suspend fun recomputeSoft() {
        val departureLocation = navigationCache.departureLocation!!
        val arrivalPoi = navigationCache.arrivalPoi!!

        roadmapToDisplay = roadmapMapCalculator.computeSoftRecomputeRoadmapWithoutMergedInstruction(
            departureLocation,
            arrivalPoi,
        )

        val roadmapWithMergedInstruction =
            roadmapMapCalculator.computeSoftRecomputeRoadmapWithMergedInstruction(
                navigationCache.departureLocation!!,
                navigationCache.arrivalPoi!!,
            )

        dynamicRoadmapMapNavigator.recomputeSoft(roadmapWithMergedInstruction, roadmapToDisplay)
    }

    /**
     * Same steps as recomputeSoft, but it uses the full map-route calculations and calls
     * recomputeHard on the navigator.
     */
    internal suspend fun recomputeHard() {
        val departureLocation = navigationCache.departureLocation!!
        val arrivalPoi = navigationCache.arrivalPoi!!

        roadmapToDisplay = roadmapMapCalculator.computeMapRoadmapWithoutMergedInstruction(
            departureLocation,
            arrivalPoi,
        )

        val roadmapWithMergedInstruction =
            roadmapMapCalculator.computeMapRoadmapWithMergedInstruction(
                navigationCache.departureLocation!!,
                navigationCache.arrivalPoi!!,
            )

        dynamicRoadmapMapNavigator.recomputeHard(roadmapWithMergedInstruction, roadmapToDisplay)
    }

    internal fun observeCurrentInstruction() {
        currentInstructionJob = viewModelScope.launch {
            dynamicRoadmapMapNavigator.dynamicRoadmapInstruction.collect { enqueueAsInstructionToSay(it) }
        }
    }

    /**
     * The site identifiers are fetched once, before either flow is collected. combine emits
     * nothing until both the location flow and instructionToDisplay have produced a value.
     */
    private fun listenToInstructionsAndLocations() {
        userLocationsJob = viewModelScope.launch {
            val supportedSitesIdentifiers = getMapSupportedSitesIdentifiersUseCase()
            val locationsInstructionsFlow = combine(
                correctLocationProvider.mapLocation(),
                instructionToDisplay,
                { location, instruction ->
                    handleInstructionAndLocation(
                        location,
                        instruction,
                        supportedSitesIdentifiers,
                    )
                },
            )
            // The combined values are discarded; collect() only keeps handleInstructionAndLocation
            // running for each pair.
            locationsInstructionsFlow.collect()
        }
    }

    /**
     * A deviation or recomputing notice clears the queued backlog but puts the instruction being
     * spoken back at the head, so onInstructionSaid still removes the right entry. For example,
     * with [A playing, B, C], a Deviation gives [A, Deviation], and Deviation plays after A. If
     * Deviation is already playing, a repeat leaves [Deviation], which is removed when the current
     * one ends, so it is not spoken twice.
     */
    internal suspend fun enqueueAsInstructionToSay(navigationInstruction: NavigationInstruction) {
        if (listOf(
                NavigationInstruction.DeviationInstruction,
                NavigationInstruction.RecomputingInstruction,
            ).contains(navigationInstruction)
        ) {
            instructionsToSay.clear()
            currentlySayingInstruction?.let {
                if (it != navigationInstruction) {
                    instructionsToSay.add(it)
                }
            }
        }
        instructionsToSay.add(navigationInstruction)
        if (!isAlreadyPlaying()) {
            sayAndDisplayNextInstruction()
        }
    }

    private fun isAlreadyPlaying() = (currentlySayingInstruction != null)

    /**
     * element() reads the head without removing it; removal happens only in onInstructionSaid.
     */
    private suspend fun sayAndDisplayNextInstruction() {
        val nextInstruction = instructionsToSay.element()
        currentlySayingInstruction = nextInstruction

        // At the end of a tour, the instruction is neither shown nor spoken, and
        // currentlySayingInstruction stays set, so later instructions only queue.
        if (shouldDisplayTourArrival(nextInstruction)) {
            triggerTourEvent(nextInstruction)
        } else {
            if (shouldStopGuidance(nextInstruction)) {
                dynamicRoadmapMapNavigator.stop()
            }
            displayInstruction(nextInstruction)
            speaker.say(SpeakerInstruction.NormalSpeakerInstruction(nextInstruction))
        }
    }

    /**
     * Showing an instruction cancels every coroutine still running under useCaseJob, such as a
     * pending reroute or restart. A waiting instruction is never emitted for display; instead it
     * goes straight to onInstructionSaid.
     */
    private suspend fun displayInstruction(instruction: NavigationInstruction) {
        when (instruction) {
            is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction -> {
                instructionToDisplay.emit(instruction)
                useCaseJob.cancelChildren()
            }

            is NavigationInstruction.WaitingInstruction -> onInstructionSaid()
            else -> {
                instructionToDisplay.emit(instruction)
                useCaseJob.cancelChildren()
            }
        }
    }

    /**
     * True only for a moving instruction whose position type is End, meaning the arrival step.
     */
    fun shouldStopGuidance(instruction: NavigationInstruction?) =
        instruction is NavigationInstruction.MovingNavigationInstruction &&
                instruction.positionType is NavigationInstructionPositionType.End

    fun navigateFrom(navigationFrom: NavigationFrom) {
        this.navigationFrom = navigationFrom
    }

    private fun shouldDisplayTourArrival(instruction: NavigationInstruction) =
        shouldStopGuidance(instruction) && navigationFrom == NavigationFrom.Tour

    private fun triggerTourEvent(instruction: NavigationInstruction) {
        viewModelScope.launch {
            postEvent(
                NavigationEvent.NavigateToTour(instruction as NavigationInstruction.MovingNavigationInstruction),
            )
        }
    }

    /**
     * Runs in a coroutine, so the dequeue happens after this call returns. Clearing
     * currentlySayingInstruction before the emptiness check lets the next enqueue start playing at
     * once if the queue is empty.
     */
    internal fun onInstructionSaid() {
        viewModelScope.launch {
            instructionsToSay.remove()
            currentlySayingInstruction = null

            if (instructionsToSay.isNotEmpty()) {
                sayAndDisplayNextInstruction()
            }
        }
    }

    /**
     * Emitting null clears the shown instruction for the combined flow before the route is rebuilt
     * from the cache.
     */
    fun triggerRestartAfterUserInteraction() {
        viewModelScope.launch(useCaseJob) {
            instructionToDisplay.emit(value = null)
            startRoadmapNavigator()
        }
    }

    fun triggerResumeAfterDeviation() {
        viewModelScope.launch(useCaseJob) {
            dynamicRoadmapMapNavigator.triggerResume()
        }
    }

    fun sendSettingsEvent(hasScreenReader: Boolean) {
        viewModelScope.launch { trackSettingsEventUseCase(hasScreenReader) }
    }

    /**
     * navigationFrom is Default unless navigateFrom was called before this.
     */
    fun sendNavigationEvent(eventTrackingNavigationState: TrackGuidanceEventUseCase.EventTrackingNavigationState) {
        viewModelScope.launch {
            trackGuidanceEventUseCase(
                Analytics.Event.Guidance,
                eventTrackingNavigationState,
                navigationFrom,
                navigationCache.departureLocation,
                navigationCache.arrivalPoi,
            )
        }
    }

    /**
     * Stops observing instructions and locations, halts the navigator and cancels pending routing
     * work, then switches the location sensor to indoor.
     */
    fun stopNavigation() {
        currentInstructionJob.cancel()
        userLocationsJob?.cancel()
        dynamicRoadmapMapNavigator.stop()
        useCaseJob.cancelChildren()
        locationSensorProvider.switchToIndoor()
    }

    fun onResumeNavigation() {
        updateState {
            // Only the two flags change; the roadmap, the current instruction and the rest stay.
            it.copy(
                isLoading = false,
                shouldRedrawRoadmap = true,
            )
        }
    }

    fun resumeAfterStartWarning() {
        viewModelScope.launch {
            dynamicRoadmapMapNavigator.resumeAfterStartWarning()
        }
    }

    fun triggerRestart() {
        viewModelScope.launch {
            dynamicRoadmapMapNavigator.triggerRestart()
        }
    }

    /**
     * These are one-shot events for the screen, posted through postEvent rather than kept in the
     * view state.
     */
    sealed interface NavigationEvent {
        object Error : NavigationEvent
        object LastInstructionSaid : NavigationEvent
        data class NavigateToTour(val instruction: NavigationInstruction.MovingNavigationInstruction) :
            NavigationEvent
    }

    /**
     * The view state starts with only initialLocation set from the cached departure; every other
     * field keeps its default until updated.
     */
    data class NavigationMapViewState(
        val initialLocation: Location? = null,
        val isLoading: Boolean = true,
        val currentInstruction: NavigationInstruction? = null,
        val userLocation: Location? = null,
        val isUserLocationAccurateEnough: Boolean = false,
        val supportedSitesIdentifier: List<String> = emptyList(),
        val currentSiteIdentifier: String? = null,
        val roadmap: List<NavigationInstruction.MovingNavigationInstruction> = emptyList(),
        val shouldRedrawBuildingLevel: Boolean = true,
        val shouldUpdatePuck: Boolean = true,
        val shouldRedrawRoadmap: Boolean = false,
        val shouldCleanAnnotations: Boolean = false,
        val shouldRecompute: Boolean = false,
        val shouldShowStartWarningDialog: Boolean = false,
        val cameraBounds: MapBounds? = null,
        val isInaccurateInLevelTransition: Boolean = false,
        val distanceTravelled: ComputeDistanceTravelledSinceDepartureUseCase.DistanceTravelled =
            ComputeDistanceTravelledSinceDepartureUseCase.DistanceTravelled(0, 0f),
        val locationAccuracyCorrected: Double = 0.0,
        val showRestartButton: Boolean = true,
        val currentFloorName: String = "",
    )
}
