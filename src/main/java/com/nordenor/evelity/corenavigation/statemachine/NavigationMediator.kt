/*
 * Drives a navigation state machine over a list of moving instructions. It keeps a cursor into
 * that list and picks the next State from the type of the current state and the NavigationParam it
 * is given. It hands that State to the externally set passTo callback. Callers set passTo and
 * stop, call start, and then report results through passToNextState, the recompute methods or the
 * trigger methods. Instructions for display are emitted on a replaying shared flow. Deviations
 * lead to ERROR and then RECOMPUTE, which ends by calling the onRecompute callback given to start.
 */
package com.nordenor.evelity.corenavigation.statemachine

import com.nordenor.evelity.analytics.core.usecase.TrackRecomputeEventUseCase
import com.nordenor.evelity.corenavigation.boundary.DeviationDetector
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.state.CalibrationWalkMapState
import com.nordenor.evelity.corenavigation.statemachine.state.CalibrationWalkState
import com.nordenor.evelity.corenavigation.statemachine.state.ElevatorLobbyState
import com.nordenor.evelity.corenavigation.statemachine.state.ErrorState
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationParam
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationState
import com.nordenor.evelity.corenavigation.statemachine.state.OutdoorState
import com.nordenor.evelity.corenavigation.statemachine.state.RecomputeState
import com.nordenor.evelity.corenavigation.statemachine.state.StabilisationState
import com.nordenor.evelity.corenavigation.statemachine.state.StartWarningState
import com.nordenor.evelity.corenavigation.statemachine.state.TransportState
import com.nordenor.evelity.corenavigation.statemachine.state.UserInteractionState
import com.nordenor.evelity.domain.boundary.FilesLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class NavigationMediator(
    val deviationDetector: DeviationDetector,
    private val trackRecomputeEventUseCase: TrackRecomputeEventUseCase,
    private val filesLogger: FilesLogger,
) {
    // State machine internals
    var currentState: NavigationState? = null
        /**
         * Changed only by setCurrentState, or cleared directly by start and recomputeHard so that
         * the next passToNextState takes the null branch.
         */
        private set
    /**
     * Unset until start or a recompute receives a non-empty list, so reading currentInstruction,
     * nextInstruction or nPlus2TransportInstruction earlier throws.
     */
    lateinit var instructions: List<NavigationInstruction.MovingNavigationInstruction>

    /**
     * Kept at currentInstructionIndex + 1 by both index updaters, and compared with
     * instructions.size by isLastInstruction.
     */
    private var nextInstructionIndex = 0
    var previousInstruction: NavigationInstruction? = null
        private set
    /**
     * Receives every chosen target State; the default does nothing, so transitions are lost until
     * it is assigned.
     */
    var passTo: suspend ((State, NavigationParam) -> Unit) = { _, _ -> }
    /**
     * Invoked only after an empty instruction list, once ErrorNavigationInstruction has been
     * emitted.
     */
    var stop: () -> Unit = {}

    // Current instruction, replaying the latest one to new collectors
    private val _currentInstructionFlow = MutableSharedFlow<NavigationInstruction>(replay = 1)
    /**
     * replay = 1 gives late collectors the latest instruction, and its replay cache is where
     * setCurrentInstruction reads previousInstruction from.
     */
    val currentInstructionFlow: Flow<NavigationInstruction> = _currentInstructionFlow

    val currentInstruction
        get() = instructions.getOrNull(currentInstructionIndex)

    /**
     * Starts at -1, so currentInstruction is null until the first increment brings it to 0.
     */
    private var currentInstructionIndex = -1

    /**
     * Called with true for a soft deviation and with false from the recompute, outdoor and
     * calibration-walk branches.
     */
    private var onRecompute: (Boolean) -> Unit = {}
    /**
     * The old state is disabled before the new one is enabled. The deviation detector is reset
     * only when a state is set and its enable call returns non-null.
     */
    suspend fun setCurrentState(currentState: NavigationState?) {
        this.currentState?.disable()
        this.currentState = currentState
        this.currentState?.enable(::setCurrentInstruction)?.also {
            deviationDetector.reset()
        }
    }

    /**
     * An empty list emits the error instruction and stops, leaving state, callback and
     * instructions untouched. Otherwise the machine restarts from START_WARNING.
     */
    suspend fun start(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>, onRecompute: (Boolean) -> Unit) {
        if (navigationInstructions.isEmpty()) {
            setCurrentInstruction(NavigationInstruction.ErrorNavigationInstruction)
            stop()
            return
        }

        currentState = null
        this.onRecompute = onRecompute
        newInstructionReceived(navigationInstructions)
        passToNextState()
    }

    /**
     * Keeps the current state and moves to index 0 of the new list directly, skipping
     * START_WARNING. For example, a list starting with a FirstNavigationInstruction goes straight
     * to FIRST_INSTRUCTION.
     */
    suspend fun recomputeSoft(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        if (navigationInstructions.isEmpty()) {
            setCurrentInstruction(NavigationInstruction.ErrorNavigationInstruction)
            stop()
            return
        }

        newInstructionReceived(navigationInstructions)
        incrementInstruction()
        internalPassTo(getNextStateAccordingToCurrentInstruction())
    }

    /**
     * Like start, but keeps the onRecompute callback from the previous start.
     */
    suspend fun recomputeHard(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        if (navigationInstructions.isEmpty()) {
            setCurrentInstruction(NavigationInstruction.ErrorNavigationInstruction)
            stop()
            return
        }

        currentState = null
        newInstructionReceived(navigationInstructions)
        passToNextState()
    }

    fun initFilesLogger() {
        filesLogger.initFile()
    }

    val nextInstruction
        get() = instructions.getOrNull(nextInstructionIndex)

    /**
     * Looks two places ahead of the current index, for example index 5 when current is 3, and
     * yields it only if it is a transport.
     */
    val nPlus2TransportInstruction: NavigationInstruction.MovingNavigationInstruction?
        get() = instructions.getOrNull(currentInstructionIndex + 2)?.let { nPlus2Instruction ->
            // Only returned when the instruction two steps ahead is a transport
            when (nPlus2Instruction.infrastructureType) {
                is InfrastructureType.Transport -> nPlus2Instruction
                else -> null
            }
        }

    /**
     * With the Empty param, StartWarningState goes to STABILISATION without incrementing.
     * Stabilisation then increments once, to index 0. resumeAfterStartWarning increments in both
     * steps and lands on index 1.
     */
    suspend fun triggerResume() {
        passToNextState()
    }

    suspend fun resumeAfterStartWarning() {
        passToNextState(NavigationParam.StartWarningTriggered)
    }

    /**
     * Goes straight to ERROR without tracking a recompute event, unlike a reported Deviation.
     */
    suspend fun triggerRestart() {
        internalPassTo(State.ERROR)
    }

    private suspend fun setCurrentInstruction(instruction: NavigationInstruction) {
        // Read before emitting, so it holds the previously shown instruction, or null on the first
        // emission.
        previousInstruction = _currentInstructionFlow.replayCache.lastOrNull()
        _currentInstructionFlow.emit(instruction)
    }

    private suspend fun newInstructionReceived(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    ) {
        // Indices reset to -1 and 0 so that the next increment lands on the first instruction of
        // the new list.
        instructions = navigationInstructions
        filesLogger.logRoadmap(instructions.map { it.instructionToTriggerAt })
        currentInstructionIndex = -1
        nextInstructionIndex = 0
    }

    /**
     * Deviation params are handled first, whatever the current state. Every other param is then
     * dispatched on the type of the current state.
     */
    suspend fun passToNextState(navigationParam: NavigationParam = NavigationParam.Empty) {
        when (navigationParam) {
            // When deviation is reported, then we will need to recompute
            is NavigationParam.Deviation -> {
                trackRecomputeEventUseCase(navigationParam.location)
                internalPassTo(
                    State.ERROR,
                    navigationParam,
                )
                return
            }

            // When soft deviation is reported we have to call the recompute soft callback
            is NavigationParam.SoftDeviation -> {
                // No transition happens here; the caller's recompute callback decides what
                // follows.
                onRecompute(true)
                return
            }

            else -> { /* Empty */ }
        }
        when (currentState) {
            // First time we pass a state, it's null
            null -> {
                internalPassTo(State.START_WARNING)
            }

            is StartWarningState -> {
                // Moves the cursor from -1 to 0 before stabilisation.
                if (navigationParam is NavigationParam.StartWarningTriggered) {
                    incrementInstruction()
                }
                internalPassTo(State.STABILISATION)
            }

            // From error state we pass to recompute
            is ErrorState -> {
                internalPassTo(State.RECOMPUTE)
            }

            is UserInteractionState -> {
                if (navigationParam is NavigationParam.ArrivalOnPlatform) {
                    incrementInstruction()
                    internalPassTo(State.ARRIVED)
                } else {
                    internalPassTo(State.RECOMPUTE)
                }
            }

            // From stabilisation state
            is StabilisationState ->
                when (navigationParam) {
                    is NavigationParam.Outdoor -> {
                        internalPassTo(State.OUTDOOR, navigationParam)
                    }

                    is NavigationParam.LowHeadingAccuracy -> {
                        incrementInstruction()
                        internalPassTo(State.CALIBRATION_WALK, navigationParam)
                    }

                    is NavigationParam.LocationNotFound -> {
                        // Shows the no-location instruction and stays in stabilisation, with no
                        // transition.
                        setCurrentInstruction(NavigationInstruction.NoLocationFoundInstruction)
                    }

                    else -> {
                        computeNextMovingInstructionAndPassToIt(navigationParam)
                    }
                }

            // From recompute state
            is RecomputeState ->
                when (navigationParam) {
                    is NavigationParam.LocationNotFound -> {
                        setCurrentInstruction(NavigationInstruction.NoLocationFoundInstruction)
                    }

                    else -> {
                        onRecompute(false)
                    }
                }

            // From transport state
            is TransportState ->
                when (navigationParam) {
                    is NavigationParam.ContinueTransport -> computeNextMovingInstructionAndPassToIt(navigationParam)
                    is NavigationParam.ContinueTransportSkipNext -> {
                        // Together with the increment inside
                        // computeNextMovingInstructionAndPassToIt, this skips one instruction, for
                        // example index 4 to 6.
                        incrementInstruction()
                        computeNextMovingInstructionAndPassToIt(navigationParam)
                    }

                    is NavigationParam.TransportArrival -> {
                        incrementInstruction()
                        internalPassTo(State.USER_INTERACTION)
                    }

                    else -> {
                        internalPassTo(State.RECOMPUTE)
                    }
                }

            // From elevator state
            is ElevatorLobbyState -> {
                // Any other param leaves the elevator lobby state unchanged.
                if (navigationParam is NavigationParam.ElevatorLobbyArrival) {
                    incrementInstruction()
                    internalPassTo(State.USER_INTERACTION)
                }
            }

            is OutdoorState ->
                when (navigationParam) {
                    is NavigationParam.LowHeadingAccuracy -> {
                        incrementInstruction()
                        internalPassTo(State.CALIBRATION_WALK, navigationParam)
                    }
                    else -> { onRecompute(false) }
                }

            is CalibrationWalkState ->
                onRecompute(false)
            is CalibrationWalkMapState ->
                onRecompute(false)

            else -> {
                // Used by every state type not matched above. With size 5 and current 2, the
                // increment gives 3/4 and MOVING. The next call gives 4/5, so getNextState returns
                // ARRIVED. A further call sees isLastInstruction and passes ARRIVED directly.
                if (!isLastInstruction()) {
                    when (navigationParam) {
                        is NavigationParam.InstructionTriggeredAtIndex -> setCurrentInstruction(navigationParam.instructionIndex)
                        else -> { incrementInstruction() }
                    }
                    // The last-instruction check above used the indices from before this move, so
                    // a jump to the final index still goes through
                    // getNextStateAccordingToCurrentInstruction.
                    internalPassTo(getNextStateAccordingToCurrentInstruction(), navigationParam)
                } else {
                    internalPassTo(State.ARRIVED, navigationParam)
                }
            }
        }
    }

    private suspend fun computeNextMovingInstructionAndPassToIt(navigationParam: NavigationParam) {
        incrementInstruction()
        internalPassTo(getNextStateAccordingToCurrentInstruction(), navigationParam)
    }

    /**
     * The checks are ordered, so a first instruction that is also a transport maps to
     * FIRST_INSTRUCTION. A null current instruction falls through to MOVING or ARRIVED.
     */
    private fun getNextStateAccordingToCurrentInstruction(): State =
        when {
            isCurrentInstructionAFirstInstruction() -> State.FIRST_INSTRUCTION
            isCurrentInstructionATransportOne() -> State.TRANSPORT
            isCurrentInstructionAnElevatorLobby() -> State.ELEVATOR_LOBBY
            !isLastInstruction() -> State.MOVING
            else -> State.ARRIVED
        }

    private fun isCurrentInstructionAFirstInstruction() = currentInstruction is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction

    private fun isCurrentInstructionATransportOne() = currentInstruction?.infrastructureType is InfrastructureType.Transport

    private fun isCurrentInstructionAnElevatorLobby() = currentInstruction?.infrastructureType is InfrastructureType.ElevatorLobby

    /**
     * True when the current instruction is the final element, or when there are no instructions
     * left after it.
     */
    private fun isLastInstruction() = nextInstructionIndex == instructions.size

    /**
     * previousInstruction is updated only when there is a current instruction, so moving from -1
     * to 0 keeps its earlier value.
     */
    private fun incrementInstruction() {
        currentInstruction?.let {
            previousInstruction = it
        }
        currentInstructionIndex++
        nextInstructionIndex++
    }

    /**
     * The index is not bounds-checked; an out-of-range value makes currentInstruction null through
     * getOrNull.
     */
    private fun setCurrentInstruction(index: Int) {
        currentInstruction?.let {
            previousInstruction = it
        }
        currentInstructionIndex = index
        nextInstructionIndex = index + 1
    }

    /**
     * The single point where transitions leave the mediator, always through passTo.
     */
    private suspend fun internalPassTo(
        state: State,
        navParam: NavigationParam = NavigationParam.Empty,
    ) {
        passTo.invoke(state, navParam)
    }

    /**
     * Targets handed to passTo. This class never builds a NavigationState from them itself.
     */
    enum class State {
        ERROR,
        STABILISATION,
        FIRST_INSTRUCTION,
        MOVING,
        TRANSPORT,
        ELEVATOR_LOBBY,
        RECOMPUTE,
        ARRIVED,
        USER_INTERACTION,
        OUTDOOR,
        CALIBRATION_WALK,
        START_WARNING,
    }
}
