/*
 * Turns state-change requests into running navigation states and forwards session commands to the
 * mediator. At construction the navigator puts its own passTo and stop into the mediator's
 * callback properties, so a step change requested through the mediator ends up in passTo here. The
 * public suspend methods only delegate: start, recomputation, resume and restart are all handled
 * by the mediator. passTo picks a state class from the requested enum value and gives it the
 * collaborators that state needs, the mediator's instructions and the one shared coroutine scope.
 * It starts the state and only then records it as the mediator's current state. Because every
 * state gets the same scope, stop cancels the work of whichever states are running in one call;
 * the default scope uses a SupervisorJob, so one failed child coroutine does not cancel its
 * siblings.
 */
package com.nordenor.evelity.corenavigation.statemachine

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.corenavigation.statemachine.state.ArrivedState
import com.nordenor.evelity.corenavigation.statemachine.state.CalibrationWalkMapState
import com.nordenor.evelity.corenavigation.statemachine.state.ElevatorLobbyState
import com.nordenor.evelity.corenavigation.statemachine.state.ErrorState
import com.nordenor.evelity.corenavigation.statemachine.state.FirstInstructionMapState
import com.nordenor.evelity.corenavigation.statemachine.state.MovingState
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationParam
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
 * Orchestrates the state transitions of the navigation process.
 *
 * It registers itself on the [NavigationMediator] to receive state change requests, builds the corresponding
 * state, starts it and makes it the mediator's current state.
 *
 * @property coroutineScope Shared coroutine scope for asynchronous work across navigation components.
 */
class RoadmapMapNavigator(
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
     * Flow emitting the most recently created [NavigationInstruction].
     */
    val currentInstructionFlow: Flow<NavigationInstruction> = navigationMediator.currentInstructionFlow

    /**
     * This wires the mediator to this instance through function references. From the end of
     * construction on, the mediator's passTo runs this navigator's passTo, and its stop cancels
     * this navigator's scope.
     */
    init {
        this.navigationMediator.initFilesLogger()
        this.navigationMediator.passTo = ::passTo
        this.navigationMediator.stop = ::stop
    }

    /**
     * Starts a new navigation sequence.
     *
     * @param navigationInstructions list of [NavigationInstruction.MovingNavigationInstruction] used to start the navigation session.
     * @param onRecompute callback handed to the mediator for recomputations.
     */
    suspend fun start(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        onRecompute: (isGpsTracking: Boolean) -> Unit
    ) {
        // onRecompute is handed over unchanged; this class never calls it, so when it fires and
        // what its Boolean carries are decided by the mediator.
        this.navigationMediator.start(navigationInstructions, onRecompute)
    }

    /**
     * Recomputes a soft navigation with the provided instructions.
     *
     * @param navigationInstructions new instructions to recompute from.
     */
    suspend fun recomputeSoft(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        // This is pure delegation; what separates a soft recomputation from a hard one is decided
        // in the mediator, not here.
        this.navigationMediator.recomputeSoft(navigationInstructions)
    }

    /**
     * Recomputes a hard navigation with the provided instructions.
     *
     * @param navigationInstructions instructions to restart navigation with.
     */
    suspend fun recomputeHard(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        // This has the same shape as recomputeSoft, but it calls the mediator's hard variant with
        // the new instruction list.
        this.navigationMediator.recomputeHard(navigationInstructions)
    }

    /**
     * Stops and disposes of the current navigation coroutine scope.
     */
    fun stop() {
        // Cancelling a scope is final in kotlinx.coroutines. Every coroutine launched by states
        // built in passTo stops, and any later launch in this same scope starts already cancelled.
        coroutineScope.cancel()
    }

    /**
     * Notifies that navigation has resumed.
     */
    suspend fun triggerResume() {
        // This only forwards the call; which state reacts to the resume depends on the mediator's
        // current state.
        this.navigationMediator.triggerResume()
    }

    /**
     * Notifies that navigation has resumed after the start warning.
     */
    suspend fun resumeAfterStartWarning() {
        // This is separate from triggerResume so the mediator can tell the end of the start
        // warning apart from a general resume.
        this.navigationMediator.resumeAfterStartWarning()
    }

    /**
     * @return the previous instruction in the navigation sequence.
     */
    fun getPreviousInstruction() = navigationMediator.previousInstruction

    /**
     * Triggers a restart through the mediator.
     */
    suspend fun triggerRestart() {
        // This delegates to the mediator, which may in turn call back into passTo through the
        // callback set in init.
        this.navigationMediator.triggerRestart()
    }

    /**
     * Builds the state for the provided navigation step, starts it and makes it the mediator's current state.
     */
    internal suspend fun passTo(state: NavigationMediator.State, navigationParam: NavigationParam = NavigationParam.Empty) {
        // The when is used as an exhaustive expression over the enum, so adding a State constant
        // breaks compilation until a branch is added here. When the caller passes no
        // navigationParam, it is NavigationParam.Empty.
        val nextState = when (state) {
            // This is the only branch that reads the instruction list directly instead of
            // currentInstruction.
            NavigationMediator.State.START_WARNING -> {
                // first() throws NoSuchElementException when the mediator's instruction list is
                // empty, so the list must be filled before START_WARNING is requested.
                StartWarningState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentInstruction = this.navigationMediator.instructions.first(),
                    coroutineScope = this.coroutineScope,
                )
            }
            // This branch force-unwraps currentInstruction and nextInstruction with !!, so a null
            // in either throws NullPointerException. MOVING, TRANSPORT, USER_INTERACTION and
            // ELEVATOR_LOBBY have the same precondition.
            NavigationMediator.State.FIRST_INSTRUCTION -> {
                // Unlike MovingState, this state also receives the full instruction list. Its
                // locationProvider argument is the corrected location provider, not the raw
                // locationProvider field.
                FirstInstructionMapState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentInstruction = this.navigationMediator.currentInstruction!!,
                    nextInstruction = this.navigationMediator.nextInstruction!!,
                    instructions = this.navigationMediator.instructions,
                    distanceCalculator = this.distanceCalculator,
                    coroutineScope = this.coroutineScope,
                    locationProvider = this.correctLocationProvider,
                    navigationLogger = this.navigationLogger,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase
                )
            }
            // MOVING is the branch with the most collaborators. Among the branches here, it alone
            // gets the mediator's deviationDetector, isAheadRecomputedNavigationUseCase and
            // locationSensorProvider.
            NavigationMediator.State.MOVING -> {
                // The deviation detector is read from the mediator at each transition, so a
                // MovingState built after the mediator replaces its detector uses the new one.
                MovingState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentInstruction = this.navigationMediator.currentInstruction!!,
                    nextInstruction = this.navigationMediator.nextInstruction!!,
                    distanceCalculator = this.distanceCalculator,
                    coroutineScope = this.coroutineScope,
                    correctLocationProvider = this.correctLocationProvider,
                    deviationDetector = this.navigationMediator.deviationDetector,
                    navigationCache = this.navigationCache,
                    isAheadRecomputedNavigationUseCase = this.isAheadRecomputedNavigationUseCase,
                    navigationLogger = this.navigationLogger,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase,
                    locationSensorProvider = this.locationSensorProvider,
                )
            }
            // OUTDOOR reads no instructions from the mediator, so it needs neither
            // currentInstruction nor nextInstruction to be set.
            NavigationMediator.State.OUTDOOR -> {
                // Of the states built here, this one alone gets the sentence builder, the icon
                // builder and the display-icon-mode use case, so outdoor guidance produces its own
                // texts and icons.
                OutdoorState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    correctLocationProvider = this.correctLocationProvider,
                    coroutineScope = this.coroutineScope,
                    findSiteInsideBoundsUseCase = this.findSiteInsideBoundsUseCase,
                    navigationCache = this.navigationCache,
                    sentenceBuilder = this.sentenceBuilder,
                    iconBuilder = this.iconBuilder,
                    getDisplayIconModeUseCase = this.getDisplayIconModeUseCase,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase
                )
            }
            // RECOMPUTE reads no instructions either. It gets the
            // most-accurate-location-or-timeout use case, so a fix with a time bound is obtained
            // before recomputation.
            NavigationMediator.State.RECOMPUTE -> {
                // Recompute gets the navigation cache but no distance calculator or site lookup.
                RecomputeState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    navigationCache = this.navigationCache,
                    getMostAccurateLocationOrTimeoutUseCase = this.getMostAccurateLocationOrTimeoutUseCase,
                    coroutineScope = this.coroutineScope,
                )
            }
            // ARRIVED unwraps only currentInstruction, so nextInstruction may be null at arrival
            // without failing here.
            NavigationMediator.State.ARRIVED -> {
                // The mediator's current instruction is passed in as the arrival instruction.
                ArrivedState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    arrivalInstruction = this.navigationMediator.currentInstruction!!,
                    coroutineScope = this.coroutineScope,
                )
            }
            // ERROR has no instruction preconditions, so it can be built whatever the mediator's
            // instruction fields hold.
            NavigationMediator.State.ERROR -> {
                // This state receives only the mediator, the parameter and the scope.
                ErrorState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    coroutineScope = this.coroutineScope,
                )
            }
            // nPlus2TransportInstruction is passed without !!, so this branch does not require it;
            // current and next are still force-unwrapped.
            NavigationMediator.State.TRANSPORT -> {
                // Two location sources are crossed by name here: locationProvider receives
                // correctLocationProvider, and locationSdk receives the raw locationProvider
                // field.
                TransportState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentTransportInstruction = this.navigationMediator.currentInstruction!!,
                    nextInstruction = this.navigationMediator.nextInstruction!!,
                    nPlus2Instruction = this.navigationMediator.nPlus2TransportInstruction,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase,
                    coroutineScope = this.coroutineScope,
                    locationProvider = this.correctLocationProvider,
                    locationSdk = this.locationProvider,
                    navigationCache = this.navigationCache,
                )
            }

            // STABILISATION needs no instructions. It gets the short-accurate-location use case
            // and requireCurrentPlaceUseCase instead of the most-accurate variant used by
            // RECOMPUTE.
            NavigationMediator.State.STABILISATION -> {
                // Stabilisation gets no navigation cache; its site data comes through
                // getSiteByUuidUseCase.
                StabilisationState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    getShortAccurateLocationOrTimeoutUseCase = this.getShortAccurateLocationOrTimeoutUseCase,
                    requireCurrentPlaceUseCase = this.requireCurrentPlaceUseCase,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase,
                    coroutineScope = this.coroutineScope
                )
            }
            // USER_INTERACTION needs both current and next instructions, but it gets no location
            // or site collaborators.
            NavigationMediator.State.USER_INTERACTION -> {
                // This state receives only the two instructions, the mediator, the parameter and
                // the scope.
                UserInteractionState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentInstruction = this.navigationMediator.currentInstruction!!,
                    nextInstruction = this.navigationMediator.nextInstruction!!,
                    coroutineScope = this.coroutineScope,
                )
            }
            // ELEVATOR_LOBBY force-unwraps current and next instructions, like MOVING does.
            NavigationMediator.State.ELEVATOR_LOBBY -> {
                // This state also gets the corrected location provider, the cache and the site
                // lookup.
                ElevatorLobbyState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    currentInstruction = this.navigationMediator.currentInstruction!!,
                    nextInstruction = this.navigationMediator.nextInstruction!!,
                    coroutineScope = this.coroutineScope,
                    locationProvider = this.correctLocationProvider,
                    navigationCache = this.navigationCache,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase,
                )
            }
            // CALIBRATION_WALK reads no instructions. Among the states built here, it alone is
            // given the sound player.
            NavigationMediator.State.CALIBRATION_WALK -> {
                // Its correctLocationProvider and navigationCache are the same instances every
                // other state receives.
                CalibrationWalkMapState(
                    navigationMediator = this.navigationMediator,
                    navigationParam = navigationParam,
                    coroutineScope = this.coroutineScope,
                    correctLocationProvider = this.correctLocationProvider,
                    getSiteByUuidUseCase = this.getSiteByUuidUseCase,
                    navigationCache = this.navigationCache,
                    soundPlayer = this.soundPlayer
                )
            }
        }
        // start() runs before the state is registered, so the mediator still reports the previous
        // state while it runs. If start() throws, the current state stays unchanged.
        nextState.start()
        // If start() itself calls the mediator's passTo directly, the inner state is set first and
        // is then overwritten by this one when control returns here.
        navigationMediator.setCurrentState(nextState)
    }
}
