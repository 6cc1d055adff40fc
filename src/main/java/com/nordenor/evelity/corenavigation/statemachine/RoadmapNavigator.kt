/*
 * Runs a navigation state machine. The navigator holds the shared dependencies and, while it is
 * being constructed, installs its own passTo and stop into the mediator, so the mediator can ask
 * for transitions. Each transition builds a fresh state object for the requested State, starts it,
 * and then records it as the mediator's current state. Start and recompute calls pass straight
 * through to the mediator. User actions are forwarded only when the current state has the matching
 * type. All states share one coroutine scope, so cancelling it in stop ends every coroutine
 * running in that scope.
 */
package com.nordenor.evelity.corenavigation.statemachine

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator.State
import com.nordenor.evelity.corenavigation.statemachine.state.ArrivedState
import com.nordenor.evelity.corenavigation.statemachine.state.CalibrationWalkState
import com.nordenor.evelity.corenavigation.statemachine.state.ElevatorLobbyState
import com.nordenor.evelity.corenavigation.statemachine.state.ErrorState
import com.nordenor.evelity.corenavigation.statemachine.state.FirstInstructionState
import com.nordenor.evelity.corenavigation.statemachine.state.MovingState
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationParam
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationState
import com.nordenor.evelity.corenavigation.statemachine.state.OutdoorState
import com.nordenor.evelity.corenavigation.statemachine.state.RecomputeState
import com.nordenor.evelity.corenavigation.statemachine.state.StabilisationState
import com.nordenor.evelity.corenavigation.statemachine.state.StartWarningState
import com.nordenor.evelity.corenavigation.statemachine.state.TransportState
import com.nordenor.evelity.corenavigation.statemachine.state.UserInteractionState
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.routing.IsAheadRecomputedNavigationUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

/**
 * Factory and facade for the navigation states. The default scope pairs Dispatchers.Default with a
 * SupervisorJob, so a failing child coroutine does not cancel its siblings or the scope. Every
 * state built in passTo gets this same scope instance.
 */
class RoadmapNavigator(
    private val navigationMediator: NavigationMediator,
    private val navigationCache: NavigationCache,
    private val distanceCalculator: DistanceCalculator,
    private val navigationLogger: NavigationLogger,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val getMostAccurateLocationOrTimeoutUseCase: GetMostAccurateLocationOrTimeoutUseCase,
    private val getShortAccurateLocationOrTimeoutUseCase: GetShortAccurateLocationOrTimeoutUseCase,
    private val isAheadRecomputedNavigationUseCase: IsAheadRecomputedNavigationUseCase,
    private val correctLocationProvider: CorrectLocationProvider,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
    private val sentenceBuilder: SentenceBuilder,
    private val iconBuilder: IconBuilder,
    private val getDisplayIconModeUseCase: GetDisplayIconModeUseCase,
    private val soundPlayer: NavigationSoundPlayer,
    private val locationProvider: LocationProvider,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val locationSensorProvider: LocationSensorProvider,
) {
    /**
     * This is the mediator's flow itself, not a copy, so collectors see each instruction as soon
     * as the mediator emits it.
     */
    val currentInstructionFlow: Flow<NavigationInstruction> = navigationMediator.currentInstructionFlow

    init {
        // The files logger is set up before the callbacks are wired, so logging is ready before
        // any transition can happen.
        navigationMediator.initFilesLogger()
        // Both assignments are function references back to this instance. When the mediator or a
        // state asks for a transition or a stop, the call lands in passTo or stop below. The init
        // block runs during construction, so this wiring is always in place before start can be
        // called.
        navigationMediator.passTo = ::passTo
        navigationMediator.stop = ::stop
    }


    // Builds the state matching the requested step, starts it and makes it the current one
    internal suspend fun passTo(
        state: State,
        navigationParam: NavigationParam = NavigationParam.Empty
    ) {
        // The when is exhaustive over State, so adding a State value does not compile until a
        // branch is added here. The FIRST_INSTRUCTION, MOVING, TRANSPORT, ARRIVED, ELEVATOR_LOBBY
        // and USER_INTERACTION branches use !! on the mediator's instructions, so they throw
        // NullPointerException if the mediator has not set those instructions yet. STABILISATION,
        // ERROR, RECOMPUTE, OUTDOOR and CALIBRATION_WALK do not read them.
        val nextState: NavigationState = when (state) {
            State.STABILISATION -> StabilisationState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                getShortAccurateLocationOrTimeoutUseCase = getShortAccurateLocationOrTimeoutUseCase,
                requireCurrentPlaceUseCase = requireCurrentPlaceUseCase,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
                coroutineScope = coroutineScope,
            )

            // The corrected location provider is passed under the name locationProvider here, not
            // the raw LocationProvider field.
            State.FIRST_INSTRUCTION -> FirstInstructionState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentInstruction = navigationMediator.currentInstruction!!,
                nextInstruction = navigationMediator.nextInstruction!!,
                distanceCalculator = distanceCalculator,
                coroutineScope = coroutineScope,
                locationProvider = correctLocationProvider,
                navigationLogger = navigationLogger,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
            )

            State.MOVING -> MovingState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentInstruction = navigationMediator.currentInstruction!!,
                nextInstruction = navigationMediator.nextInstruction!!,
                distanceCalculator = distanceCalculator,
                coroutineScope = coroutineScope,
                correctLocationProvider = correctLocationProvider,
                deviationDetector = navigationMediator.deviationDetector,
                navigationCache = navigationCache,
                isAheadRecomputedNavigationUseCase = isAheadRecomputedNavigationUseCase,
                navigationLogger = navigationLogger,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
                locationSensorProvider = locationSensorProvider,
            )

            // The instruction two steps ahead is passed without !!, so TransportState must accept
            // null. This is the only state that gets both the corrected provider and the raw one,
            // which it receives as locationSdk.
            State.TRANSPORT -> TransportState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentTransportInstruction = navigationMediator.currentInstruction!!,
                nextInstruction = navigationMediator.nextInstruction!!,
                nPlus2Instruction = navigationMediator.nPlus2TransportInstruction,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
                coroutineScope = coroutineScope,
                locationProvider = correctLocationProvider,
                locationSdk = locationProvider,
                navigationCache = navigationCache,
            )

            State.ERROR -> ErrorState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                coroutineScope = coroutineScope,
            )

            State.RECOMPUTE -> RecomputeState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                navigationCache = navigationCache,
                getMostAccurateLocationOrTimeoutUseCase = getMostAccurateLocationOrTimeoutUseCase,
                coroutineScope = coroutineScope,
            )

            State.ARRIVED -> ArrivedState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                arrivalInstruction = navigationMediator.currentInstruction!!,
                coroutineScope = coroutineScope,
            )

            State.ELEVATOR_LOBBY -> ElevatorLobbyState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentInstruction = navigationMediator.currentInstruction!!,
                nextInstruction = navigationMediator.nextInstruction!!,
                coroutineScope = coroutineScope,
                locationProvider = correctLocationProvider,
                navigationCache = navigationCache,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
            )

            State.USER_INTERACTION -> UserInteractionState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentInstruction = navigationMediator.currentInstruction!!,
                nextInstruction = navigationMediator.nextInstruction!!,
                coroutineScope = coroutineScope,
            )

            State.OUTDOOR -> OutdoorState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                correctLocationProvider = correctLocationProvider,
                coroutineScope = coroutineScope,
                findSiteInsideBoundsUseCase = findSiteInsideBoundsUseCase,
                navigationCache = navigationCache,
                sentenceBuilder = sentenceBuilder,
                iconBuilder = iconBuilder,
                getDisplayIconModeUseCase = getDisplayIconModeUseCase,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
            )

            State.CALIBRATION_WALK -> CalibrationWalkState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                coroutineScope = coroutineScope,
                correctLocationProvider = correctLocationProvider,
                getSiteByUuidUseCase = getSiteByUuidUseCase,
                navigationCache = navigationCache,
                soundPlayer = soundPlayer
            )

            // first() throws NoSuchElementException when the mediator's instruction list is empty,
            // so START_WARNING is only valid after instructions are loaded.
            State.START_WARNING -> StartWarningState(
                navigationMediator = navigationMediator,
                navigationParam = navigationParam,
                currentInstruction = navigationMediator.instructions.first(),
                coroutineScope = coroutineScope
            )
        }
        // The new state is started before it is recorded. While start runs,
        // navigationMediator.currentState still points to the previous state. If start throws, the
        // previous state stays current and the new one is never recorded.
        nextState.start()
        navigationMediator.setCurrentState(nextState)
    }

    /**
     * onRecompute is handed to the mediator unchanged. This class never calls it itself.
     */
    suspend fun start(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        onRecompute: (Boolean) -> Unit
    ) { navigationMediator.start(navigationInstructions, onRecompute) }

    /**
     * Forwards the new instruction list as is. Whatever a soft recompute does to the current state
     * is decided by the mediator.
     */
    suspend fun recomputeSoft(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>)
    { navigationMediator.recomputeSoft(navigationInstructions) }

    /**
     * Same forwarding as recomputeSoft, but through the mediator's hard path.
     */
    suspend fun recomputeHard(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>)
    { navigationMediator.recomputeHard(navigationInstructions) }

    /**
     * The mediator also reaches this method through the reference installed in init. A cancelled
     * scope cannot be restarted. Later calls to passTo still build and start states, but any
     * coroutine they launch in this scope is cancelled at once.
     */
    fun stop() {
        coroutineScope.cancel()
    }

    /**
     * Returns the first instruction of type Heading in list order, or null when the list has none
     * or is empty.
     */
    fun getHeading(): NavigationInstruction.MovingNavigationInstruction? {
        val headingInstruction = navigationMediator.instructions.firstOrNull {
            it.type == NavigationInstructionType.Heading
        }
        return headingInstruction
    }

    /**
     * Goes straight to the ERROR state without asking the mediator. The parameter tells ErrorState
     * that the error comes from the first-instruction fallback. Because passTo runs here,
     * ErrorState's start runs on the caller's coroutine.
     */
    suspend fun triggerFallbackError() {
        passTo(
            state = State.ERROR,
            navigationParam = NavigationParam.TriggerErrorFromFirstInstructionFallBack
        )
    }

    suspend fun triggerResume() {
        navigationMediator.triggerResume()
    }

    suspend fun resumeAfterStartWarning() {
        navigationMediator.resumeAfterStartWarning()
    }

    suspend fun onErrorTreated() {
        // The safe cast turns the call into a silent no-op when the current state is not an
        // ErrorState, for example when a transition has already moved on.
        val navigationState = navigationMediator.currentState as? ErrorState
        navigationState?.onErrorTreated()
    }

    fun acknowledgeFirstInstruction() {
        // Same guard as onErrorTreated: an acknowledgement that arrives when the current state is
        // not a FirstInstructionState is silently dropped.
        val navigationState = navigationMediator.currentState as? FirstInstructionState
        navigationState?.acknowledgeFirstInstruction()
    }

    /**
     * This is the mediator's own value, so it may be null.
     */
    fun getPreviousInstruction(): NavigationInstruction? {
        return navigationMediator.previousInstruction
    }

    suspend fun triggerRestart() {
        navigationMediator.triggerRestart()
    }
}
