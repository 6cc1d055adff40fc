/*
 * Drives spoken, step-by-step guidance. It computes a roadmap from the cached departure and
 * arrival, collects the navigator's instructions into a bounded queue, and speaks and shows them
 * one at a time, with the speaker's sentence-said callback moving the queue forward. First
 * instructions get their own loop: heading readings switch the screen between right-direction and
 * wrong-direction states, heat zone levels drive haptic ticks, and a countdown raises a fallback
 * error. Monitoring coroutines run on useCaseJob and heatZoneTickerJob, whose children are
 * cancelled each time a new instruction is displayed.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.analytics.core.usecase.TrackSettingsEventUseCase
import com.nordenor.evelity.corenavigation.boundary.FirstInstructionTickHandler
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.boundary.SpeakerInstruction
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.HeatZoneFeedBack
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.corenavigation.statemachine.DynamicRoadmapNavigator
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.IsHeadingTowardsLocationUseCase
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.RetrieveHeatZoneFeedBackUseCase
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.coreui.usecase.proximitysensor.AcquireWakeLockUseCase
import com.nordenor.evelity.coreui.usecase.proximitysensor.ReleaseWakeLockUseCase
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.Timer
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * A 25000 ms countdown with 1000 ms ticks; initTimer's default arguments use the same literal
 * values.
 */
private const val COUNT_DOWN_INTERVAL = 1000L
private const val COUNT_DOWN_MILLIS_IN_FUTURE = 25000L

/**
 * Starts in the Loading state. The internal constructor values are read directly by helper classes
 * such as RouteRecomputation.
 */
class NavigationViewModel(
    private val speaker: Speaker,
    internal val dynamicRoadmapNavigator: DynamicRoadmapNavigator,
    private val isHeadingTowardsLocationUseCase: IsHeadingTowardsLocationUseCase,
    internal val navigationCache: NavigationCache,
    internal val roadmapCalculator: RoadmapCalculator,
    private val timer: Timer,
    private val whereAmINavigationUseCase: RetrieveWhereAmINavigationUseCase,
    private val navigationLogger: NavigationLogger,
    private val trackGuidanceEventUseCase: TrackGuidanceEventUseCase,
    private val trackSettingsEventUseCase: TrackSettingsEventUseCase,
    private val acquireWakeLockUseCase: AcquireWakeLockUseCase,
    private val releaseWakeLockUseCase: ReleaseWakeLockUseCase,
    private val getSoundModeUseCase: GetSoundModeUseCase,
    private val getSpeechRateUseCase: GetSpeechRateUseCase,
    private val retrieveHeatZoneFeedBackUseCase: RetrieveHeatZoneFeedBackUseCase,
    internal val firstInstructionTickHandler: FirstInstructionTickHandler,
    private val locationSensorProvider: LocationSensorProvider,
    private val isFirstInstructionAnimationEnabledUseCase: IsFirstInstructionAnimationEnabledUseCase,
) : BaseViewModel<NavigationViewModel.NavigationViewState, NavigationViewModel.NavigationEvent>(NavigationViewState.Loading) {

    /**
     * When this is Tour, an End instruction posts NavigateToTour instead of being displayed and
     * spoken.
     */
    private var navigationFrom: NavigationFrom = NavigationFrom.Default

    sealed class NavigationViewState {
        object Loading : NavigationViewState()
        /**
         * Navigation is the only state that overrides this value; shouldShowRestartButton reads
         * the previous state's value to decide whether to toggle it.
         */
        open val showRestartButton: Boolean = true

        /**
         * Both subtypes expose instruction, so repeatInstruction can repeat it without checking
         * which direction is shown.
         */
        sealed class FirstInstruction(
            open val instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
        ) : NavigationViewState() {

            data class RightDirection(
                override val instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction,
                val shouldDisplaySentence: Boolean,
                val shouldDisplayFirstInstructionAnimation: Boolean
            ) : FirstInstruction(instruction)

            /**
             * The heading starts as the instruction's instructionToTriggerOnOrientation and is
             * then replaced by each new heading reading.
             */
            data class WrongDirection(
                override val instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction,
                val shouldDisplaySentence: Boolean,
                val heading: Double,
                val shouldDisplayFirstInstructionAnimation: Boolean
            ) : FirstInstruction(instruction)
        }

        /**
         * previousInstruction equals currentInstruction when the navigator reports no previous
         * instruction.
         */
        data class Navigation(
            val previousInstruction: NavigationInstruction,
            val currentInstruction: NavigationInstruction,
            override val showRestartButton: Boolean
        ) : NavigationViewState()

        object Error : NavigationViewState()
    }

    sealed class NavigationEvent {
        object HapticFeedback : NavigationEvent()
        data class NavigateToTour(
            val instruction: NavigationInstruction.MovingNavigationInstruction
        ) : NavigationEvent()

        object SayingRepeatInstruction : NavigationEvent()
        object OnRepeatSaid : NavigationEvent()
        object LastInstructionSaid : NavigationEvent()
        object ArrivalPlatformDescriptionSaid : NavigationEvent()
        object WhereAmISentenceSaid : NavigationEvent()
    }

    /**
     * Holds the head of instructionsToSay while it is being spoken; a non-null value marks the
     * speaker as busy.
     */
    private var currentlySayingInstruction: NavigationInstruction? = null
    /**
     * Assigned only when the speaker calls its start callback, which is why stopNavigation checks
     * isInitialized first.
     */
    private lateinit var currentInstructionJob: Job
    private var userLocationsJob: Job? = null


    /**
     * The getter replaces a cancelled job. For example, after onCleared calls cancel(), the next
     * launch(useCaseJob) gets a new live parent instead of being cancelled immediately.
     * cancelChildren() leaves the parent alive, so that call needs no replacement.
     */
    private var useCaseJob: CompletableJob = Job()
        get() {
            if (field.isCancelled) {
                field = Job()
            }
            return field
        }

    /**
     * Uses the same self-renewing getter as useCaseJob. It holds only ticker coroutines, so the
     * ticker can be restarted without touching the heading and feedback monitors.
     */
    internal var heatZoneTickerJob: CompletableJob = Job()
        get() {
            if (field.isCancelled) {
                field = Job()
            }
            return field
        }
        private set

    // Flag used to display or not dynamic instruction on main UI
    internal var shouldDisplayInstructionSentence = true
    /**
     * Cleared once a StartWalking first instruction has been spoken; set back to true whenever a
     * regular instruction is displayed.
     */
    internal var shouldDisplayStartWalkingSentence = true
    /**
     * postRightDirection clears this, so the start-walking sentence is queued at most once per
     * first-instruction phase, until a regular instruction resets it.
     */
    private var shouldSayStartWalkingSentence = true

    /**
     * Holds at most 50 instructions; add() throws IllegalStateException when the queue is full.
     * The head stays in the queue while it is spoken and is removed only in onInstructionSaid.
     */
    private val instructionsToSay =
        ArrayBlockingQueue<NavigationInstruction>(50)


    /**
     * The timer is set up before anything can start it. Instruction collection waits for the
     * speaker's start callback, while the roadmap computation is launched independently.
     */
    init {
        initTimer()
        initSpeaker()
        startRoadmapNavigator()
    }

    private fun initSpeaker() {
        with(speaker) {
            // The first listener fires after the last instruction. The second fires after a
            // recompute sentence, which onSentenceSaid below already reports.
            setOnInstructionPlayedListeners(
                { viewModelScope.launch { postEvent(NavigationEvent.LastInstructionSaid) } },
                {}
            )
            // Instructions start being collected only when the speaker reports it is ready. Each
            // sentence said drives the queue.
            viewModelScope.launch {
                // The first callback begins instruction collection, and the second runs after each
                // spoken sentence. The sound mode and speech rate are read once, at start.
                start(
                    { observeCurrentInstruction() },
                    { viewModelScope.launch { this@NavigationViewModel.onInstructionSaid() } },
                    getSoundModeUseCase(),
                    getSpeechRateUseCase().toFloat()
                )
            }
            setOnWhereAmIPlayedListener {
                viewModelScope.launch {
                    postEvent(NavigationEvent.WhereAmISentenceSaid)
                }
            }
            setOnRepeatPlayedListener {
                viewModelScope.launch {
                    postEvent(NavigationEvent.OnRepeatSaid)
                }
            }
            setArrivalPlatformDescriptionPlayedListener {
                viewModelScope.launch {
                    postEvent(NavigationEvent.ArrivalPlatformDescriptionSaid)
                }
            }
        }
    }

    /**
     * Runs on useCaseJob, so displaying the next instruction cancels this collection together with
     * the other first-instruction monitors.
     */
    private fun monitorHeatZoneTicker() {
        viewModelScope.launch(useCaseJob) {
            firstInstructionTickHandler.tickFlow.collect {
                postEvent(NavigationEvent.HapticFeedback)
            }
        }
    }

    /**
     * Called at init, on restart, and on hard recompute. If either cache value is missing, the
     * state becomes Error and no roadmap is computed.
     */
    private fun startRoadmapNavigator() {
        viewModelScope.launch(useCaseJob) {
            val userLocation =
                navigationCache.departureLocation
            val destinationPoi =
                navigationCache.arrivalPoi
            if (userLocation == null || destinationPoi == null) {
                updateState { NavigationViewState.Error }
                return@launch
            }
            val roadmapToNavigate = roadmapCalculator.computeNavigationFrom(
                departureLocation = userLocation,
                arrivalPoi = destinationPoi
            )
            dynamicRoadmapNavigator.start(
                roadmapToNavigate
            ) { isSoft -> onRecompute(isSoft) }
        }
    }

    /**
     * postWrongDirection starts this timer with triggerFallbackError; postRightDirection and
     * regular instructions stop it. With the defaults, facing the wrong way for 25 s raises the
     * fallback error.
     */
    fun initTimer(countDownInMillis: Long = 25000L, countDownInterval: Long = 1000L) {
        timer.initTimer(countDownInMillis, countDownInterval)
    }

    /**
     * Launched on useCaseJob, so a pending fallback error is cancelled if a new instruction is
     * displayed first.
     */
    internal fun triggerFallbackError() {
        viewModelScope.launch(useCaseJob) {
            dynamicRoadmapNavigator.triggerFallbackError()
        }
    }

    fun triggerRestartAfterUserInteraction() {
        startRoadmapNavigator()
    }

    fun triggerResumeAfterDeviation() {
        viewModelScope.launch(useCaseJob) {
            dynamicRoadmapNavigator.triggerResume()
        }
    }

    /**
     * The navigationFrom parameter shadows the stored field and is the value that gets tracked.
     * Cache values may be null and are passed on as they are.
     */
    fun sendNavigationEvent(
        eventTrackingNavigationState: TrackGuidanceEventUseCase.EventTrackingNavigationState,
        navigationFrom: NavigationFrom
    ) {
        viewModelScope.launch {
            val userLocation =
                navigationCache.departureLocation
            val destinationPoi =
                navigationCache.arrivalPoi
            trackGuidanceEventUseCase(
                event = Analytics.Event.Guidance,
                eventTrackingNavigationState = eventTrackingNavigationState,
                navigationFrom = navigationFrom,
                departureLocation = userLocation,
                arrivalPoi = destinationPoi
            )
        }
    }

    /**
     * When playback finishes, the listener registered in initSpeaker posts
     * ArrivalPlatformDescriptionSaid.
     */
    fun sayArrivalPlatformDescription(description: String) {
        speaker.say(SpeakerInstruction.ArrivalPlatformDescription(description))
    }

    fun stopArrivalPlatformDescription() {
        speaker.interrupt()
    }

    fun navigateFrom(navigationFrom: NavigationFrom) {
        this.navigationFrom = navigationFrom
    }

    /**
     * A soft recompute only resumes the navigator; a hard recompute rebuilds the roadmap from the
     * cache as startRoadmapNavigator does.
     */
    internal fun onRecompute(isSoft: Boolean) {
        viewModelScope.launch(useCaseJob) {
            if (isSoft) {
                dynamicRoadmapNavigator.triggerResume()
            } else {
                startRoadmapNavigator()
            }
        }
    }

    /**
     * Removes the head, which is the instruction just spoken, and starts the next one if any. For
     * example, with [A, B] queued and A finished, the queue becomes [B] and B is spoken. remove()
     * throws NoSuchElementException if the queue is empty.
     */
    internal fun onInstructionSaid() {
        instructionsToSay.remove()
        handleStartWalkingSaid(currentlySayingInstruction)
        currentlySayingInstruction = null
        if (instructionsToSay.isNotEmpty()) {
            sayAndDisplayNextInstruction()
        }
    }

    private fun handleStartWalkingSaid(instructionSaid: NavigationInstruction?) {
        if (instructionSaid is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction) {
            if (instructionSaid.type == NavigationInstructionType.StartWalking) {
                shouldDisplayStartWalkingSentence = false
            }
        }
    }

    /**
     * Launched outside useCaseJob, so the cancelChildren calls made on each display do not stop
     * collection; only stopNavigation cancels it.
     */
    internal fun observeCurrentInstruction() {
        currentInstructionJob = viewModelScope.launch {
            dynamicRoadmapNavigator.getDynamicRoadmapInstruction().collect {
                enqueueAsInstructionToSay(it)
            }
        }
    }

    internal fun enqueueAsInstructionToSay(navigationInstruction: NavigationInstruction) {

        // A deviation or recompute drops every pending instruction. The one being spoken is put
        // back at the head so the pending speaker callback removes it, not the new instruction. It
        // is only put back if it differs from the new instruction.
        if (navigationInstruction in listOf(
                NavigationInstruction.DeviationInstruction,
                NavigationInstruction.RecomputingInstruction
            )
        ) {

            instructionsToSay.clear()

            currentlySayingInstruction?.let {
                if (it != navigationInstruction) {
                    instructionsToSay.add(it)
                }
            }
        }

        // For example, if A is being spoken with [A, B] queued and a deviation D arrives, the
        // queue becomes [A, D], and D is spoken after A's callback removes A.
        instructionsToSay.add(navigationInstruction)
        // When the speaker is busy, the new instruction waits in the queue until onInstructionSaid
        // reaches it.
        if (!isAlreadyPlaying()) {
            sayAndDisplayNextInstruction()
        }
    }

    private fun isAlreadyPlaying(): Boolean {
        return currentlySayingInstruction != null
    }

    /**
     * element() reads the head without removing it and throws NoSuchElementException on an empty
     * queue.
     */
    private fun sayAndDisplayNextInstruction(){
        val instructionToDisplayAndSay = instructionsToSay.element()
        currentlySayingInstruction = instructionToDisplayAndSay

        // Tour arrival returns before display and speech, so the instruction stays at the head of
        // the queue and the guidance is not stopped.
        if (shouldDisplayTourArrival(instructionToDisplayAndSay)) {
            triggerTourEvent(instructionToDisplayAndSay)
            return
        }

        // An End instruction stops the navigator but is still displayed and spoken.
        if (shouldStopGuidance(instructionToDisplayAndSay)) {
            dynamicRoadmapNavigator.stop()
        }

        displayInstruction(instructionToDisplayAndSay)
        speaker.say(SpeakerInstruction.NormalSpeakerInstruction(instructionToDisplayAndSay))
    }

    private fun displayInstruction(instructionToDisplayAndSay: NavigationInstruction) {
        when {
            // Previous monitors are cancelled before new ones are launched on the same parents; in
            // the reverse order, the new monitors would be cancelled too.
            instructionToDisplayAndSay is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction -> {
                heatZoneTickerJob.cancelChildren()
                useCaseJob.cancelChildren()
                instructionToDisplayAndSay.run {
                    if (type == NavigationInstructionType.StartWalking) {
                        postRightDirection(instructionToDisplayAndSay)
                    } else {
                        postWrongDirection(
                            this,
                            this.instructionToTriggerOnOrientation
                        )
                    }
                }
                monitorHeatZoneFeedBack()
                monitorHeading(instructionToDisplayAndSay)
                monitorHeatZoneTicker()
            }
            instructionToDisplayAndSay is NavigationInstruction.WaitingInstruction -> {
                // A waiting instruction leaves the state unchanged. It is removed from the queue
                // as soon as it is displayed, and the next queued instruction starts at once.
                onInstructionSaid()
            }
            else -> {
                // A regular instruction ends the first-instruction phase: the countdown stops, all
                // first-instruction flags reset, and every monitor is cancelled.
                timer.stop()
                shouldDisplayInstructionSentence = true
                shouldDisplayStartWalkingSentence = true
                shouldSayStartWalkingSentence = true
                useCaseJob.cancelChildren()
                heatZoneTickerJob.cancelChildren()
                val previousInstructionToDisplay =
                    dynamicRoadmapNavigator.getPreviousInstruction() ?: instructionToDisplayAndSay
                // The previous state is passed in so that the restart button's visibility can
                // toggle based on it.
                updateState { state ->
                    NavigationViewState.Navigation(
                        previousInstruction = previousInstructionToDisplay,
                        currentInstruction = instructionToDisplayAndSay,
                        showRestartButton = shouldShowRestartButton(instructionToDisplayAndSay, state)
                    )
                }
            }
        }
    }

    // The restart button is hidden on transport infrastructures and toggled when an outdoor access is reached
    internal fun shouldShowRestartButton(
        instruction: NavigationInstruction,
        navigationViewState: NavigationViewState
    ): Boolean {
        // Non-moving instructions, such as waiting or deviation instructions, always show the
        // button.
        if (instruction !is NavigationInstruction.MovingNavigationInstruction) {
            return true
        }
        val isOutdoorAccess = instruction.type == NavigationInstructionType.OutdoorAccess
        // Transport always hides the button. Otherwise, reaching an OutdoorAccess flips the
        // previous value and any other type keeps it. For example, previous shown plus
        // OutdoorAccess gives hidden, and previous hidden plus a non-OutdoorAccess type stays
        // hidden.
        return !(instruction.infrastructureType is InfrastructureType.Transport ||
                (navigationViewState.showRestartButton && isOutdoorAccess) ||
                (!navigationViewState.showRestartButton && !isOutdoorAccess))
    }

    /**
     * Called by HeatZoneFeedBackCollector from inside a coroutine launched on heatZoneTickerJob.
     */
    internal suspend fun handleHeatZoneFeedBack(heatZoneFeedBack: HeatZoneFeedBack) {
        firstInstructionTickHandler.start(heatZoneFeedBack)
    }

    /**
     * distinctUntilChanged means a repeated zone keeps its running ticker. Each change cancels the
     * ticker's children before starting the handler for the new zone.
     */
    private fun monitorHeatZoneFeedBack() {
        viewModelScope.launch(useCaseJob) {
            retrieveHeatZoneFeedBackUseCase.heatZoneFlow.distinctUntilChanged()
                .collect { heatZone ->
                    heatZoneTickerJob.cancelChildren()
                    viewModelScope.launch(heatZoneTickerJob) {
                        firstInstructionTickHandler.start(heatZone)
                    }
                }
        }
    }

    /**
     * With no heading available, neither heading collection nor logging happens, so the screen
     * keeps the direction first posted.
     */
    private fun monitorHeading(nextInstruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction) {
        val heading = dynamicRoadmapNavigator.getHeading() ?: return
        collectHeadings(heading, nextInstruction)
        navigationLogger.logHeadingLocation(nextInstruction.instructionToTriggerAt)
        navigationLogger.logHeadingBearing(nextInstruction.instructionToTriggerOnOrientation)
    }

    /**
     * Collection runs on useCaseJob until the next displayed instruction cancels it.
     */
    private fun collectHeadings(
        heading: NavigationInstruction.MovingNavigationInstruction,
        instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
    ) {
        viewModelScope.launch(useCaseJob) {
            isHeadingTowardsLocationUseCase(
                heading.instructionToTriggerAt
            ).collect { onNewHeadingDirection(it, instruction) }
        }
    }

    /**
     * Each reading also passes its heading to retrieveHeatZoneFeedBackUseCase, on useCaseJob.
     */
    internal fun onNewHeadingDirection(
        headingTowardLocation: IsHeadingTowardsLocationUseCase.HeadingTowardLocation,
        instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
    ) {
        with(headingTowardLocation) {
            viewModelScope.launch(useCaseJob) {
                retrieveHeatZoneFeedBackUseCase(heading)
            }

            // A heading outside the instruction's bounds hides the sentence in the states posted
            // after this.
            if (heading !in instruction.bounds) {
                shouldDisplayInstructionSentence = false
            }

            // Switch between right and wrong direction depending on the new heading
            when (viewState.value) {
                is NavigationViewState.FirstInstruction.RightDirection -> {
                    // From right direction, only a wrong heading changes the state; further right
                    // readings are ignored. Loading, Navigation and Error ignore readings
                    // entirely.
                    if (!isRightHeaded) {
                        postWrongDirection(instruction, heading)
                    }
                }
                is NavigationViewState.FirstInstruction.WrongDirection -> {
                    if (isRightHeaded) {
                        postStartWalkingDirection(instruction)
                    } else {
                        // Staying off course reposts WrongDirection with the new heading, which
                        // also calls timer.start again.
                        postWrongDirection(instruction, heading)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * StartWalking is spoken immediately, outside the queue. The queued copy carries the
     * start-walking sentence and the StartWalking type, so handleStartWalkingSaid recognises it
     * once it has been spoken.
     */
    private fun postStartWalkingDirection(instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction){
        // Say now
        speaker.say(SpeakerInstruction.StartWalking)

        val instructionToDisplay = instruction.copy(
            sentence = dynamicRoadmapNavigator.getStartWalkingSentenceOrFallback(instruction),
            type = NavigationInstructionType.StartWalking
        )

        if (shouldSayStartWalkingSentence) {
            enqueueAsInstructionToSay(instructionToDisplay)
        }

        // Display now
        postRightDirection(instructionToDisplay)
    }

    /**
     * The flags are cleared after the state update, inside the coroutine, so the sentence is shown
     * only in the first right-direction state of the phase.
     */
    private fun postRightDirection(instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction) {
        timer.stop()
        dynamicRoadmapNavigator.acknowledgeFirstInstruction()
        viewModelScope.launch {
            val shouldDisplayFirstInstructionAnimation =
                isFirstInstructionAnimationEnabledUseCase()
            updateState {
                NavigationViewState.FirstInstruction.RightDirection(
                    instruction = instruction,
                    shouldDisplaySentence = shouldDisplayInstructionSentence,
                    shouldDisplayFirstInstructionAnimation = shouldDisplayFirstInstructionAnimation
                )
            }
            shouldDisplayInstructionSentence = false
            shouldSayStartWalkingSentence = false
        }
    }

    /**
     * The state uses whatever shouldDisplayInstructionSentence is when the coroutine runs, and the
     * timer starts before the state is posted.
     */
    private fun postWrongDirection(
        instruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction,
        heading: Double
    ) {
        viewModelScope.launch {
            // Get potential animation value
            val shouldDisplayFirstInstructionAnimation =
                isFirstInstructionAnimationEnabledUseCase()

            timer.start { triggerFallbackError() }
            updateState {
                NavigationViewState.FirstInstruction.WrongDirection(
                    instruction = instruction,
                    shouldDisplaySentence = shouldDisplayInstructionSentence,
                    heading = heading,
                    shouldDisplayFirstInstructionAnimation = shouldDisplayFirstInstructionAnimation
                )
            }
        }
    }

    fun sendSettingsEvent(hasScreenReader: Boolean) {
        viewModelScope.launch {
            trackSettingsEventUseCase(hasScreenReader)
        }
    }

    /**
     * Launched outside useCaseJob, so displaying an instruction does not cancel a pending restart.
     */
    fun triggerRestart(){
        viewModelScope.launch {
            dynamicRoadmapNavigator.triggerRestart()
        }
    }

    /**
     * Only children of the two parent jobs are cancelled, so guidance can be started again
     * afterwards.
     */
    fun stopNavigation() {
        timer.stop()
        // The guard skips the cancel if the speaker never called its start callback.
        if (::currentInstructionJob.isInitialized) currentInstructionJob.cancel()
        userLocationsJob?.cancel()
        dynamicRoadmapNavigator.stop()
        useCaseJob.cancelChildren()
        heatZoneTickerJob.cancelChildren()
        locationSensorProvider.switchToIndoor()
    }

    /**
     * Each lookup result maps to the matching WhereAmI speaker instruction; the where-am-I
     * listener then posts WhereAmISentenceSaid.
     */
    fun sayWhereAmI() {
        viewModelScope.launch {
            val whereAmIResult = whereAmINavigationUseCase()

            when (whereAmIResult) {
                is RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.WithFloorDescription -> {
                    speaker.say(
                        SpeakerInstruction.WhereAmISpeakerInstruction.WithFloorDescription(
                            whereAmIResult.floorLevel,
                            whereAmIResult.floorDescription
                        )
                    )
                }
                is RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.WithPoi -> {
                    speaker.say(
                        SpeakerInstruction.WhereAmISpeakerInstruction.WithPoi(
                            whereAmIResult.floorLevel,
                            whereAmIResult.poiLabel
                        )
                    )
                }
                is RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.CirculationZone -> {
                    speaker.say(
                        SpeakerInstruction.WhereAmISpeakerInstruction.CirculationZone(
                            whereAmIResult.floorLevel
                        )
                    )
                }
                RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.PositionNotFound -> {
                    speaker.say(
                        SpeakerInstruction.WhereAmISpeakerInstruction.PositionNotFound
                    )
                }
            }
        }
    }

    /**
     * Loading and Error repeat nothing, and neither does a waiting instruction in the Navigation
     * state.
     */
    fun repeatInstruction() {
        viewModelScope.launch {
            val currentViewState = viewState.value
            if (currentViewState is NavigationViewState.FirstInstruction) {
                sayInstructionForRepeat(currentViewState.instruction)
            } else if (currentViewState is NavigationViewState.Navigation) {
                if (currentViewState.currentInstruction !is NavigationInstruction.WaitingInstruction) {
                    sayInstructionForRepeat(currentViewState.currentInstruction)
                }
            }
        }
    }

    private suspend fun sayInstructionForRepeat(instruction: NavigationInstruction) {
        speaker.say(SpeakerInstruction.NormalSpeakerInstruction(instruction, true))
        postEvent(NavigationEvent.SayingRepeatInstruction)
    }

    /**
     * Since previousInstruction falls back to the current instruction, this can repeat the
     * instruction currently on screen.
     */
    fun repeatPreviousInstruction() {
        viewModelScope.launch {
            val currentViewState = viewState.value
            if (currentViewState is NavigationViewState.Navigation) {
                if (currentViewState.previousInstruction is NavigationInstruction.MovingNavigationInstruction) {
                    speaker.say(
                        SpeakerInstruction.NormalSpeakerInstruction(
                            currentViewState.previousInstruction,
                            true
                        )
                    )
                    postEvent(NavigationEvent.SayingRepeatInstruction)
                }
            }
        }
    }

    private fun shouldStopGuidance(instructionToDisplay: NavigationInstruction): Boolean {
        return instructionToDisplay is NavigationInstruction.MovingNavigationInstruction &&
                instructionToDisplay.positionType is NavigationInstructionPositionType.End
    }

    /**
     * Tour arrival implies shouldStopGuidance, so a tour arrival is always a
     * MovingNavigationInstruction at an End position.
     */
    private fun shouldDisplayTourArrival(instructionToDisplay: NavigationInstruction): Boolean {
        return shouldStopGuidance(instructionToDisplay) && navigationFrom == NavigationFrom.Tour
    }

    /**
     * Unlike stopNavigation, this cancels the parent jobs themselves; the getters would hand out
     * fresh jobs if they were read again afterwards.
     */
    override fun onCleared() {
        speaker.stop()
        useCaseJob.cancel()
        heatZoneTickerJob.cancel()
        super.onCleared()
    }

    fun acquireWakeLock() {
        acquireWakeLockUseCase()
    }

    fun releaseWakeLock() {
        releaseWakeLockUseCase()
    }

    fun resumeAfterStartWarning() {
        viewModelScope.launch {
            dynamicRoadmapNavigator.resumeAfterStartWarning()
        }
    }

    /**
     * The cast succeeds because this is reached only when shouldDisplayTourArrival has confirmed a
     * MovingNavigationInstruction.
     */
    private fun triggerTourEvent(instructionToDisplay: NavigationInstruction) {
        viewModelScope.launch {
            postEvent(
                NavigationEvent.NavigateToTour(
                    instructionToDisplay as NavigationInstruction.MovingNavigationInstruction
                )
            )
        }
    }
}
