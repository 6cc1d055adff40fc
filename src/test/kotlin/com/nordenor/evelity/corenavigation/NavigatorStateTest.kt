/*
 * Drives NavigationMediator through its transitions without real states. passTo and stop are
 * replaced by lambdas that record into transitions and stopped, so each test reads which state was
 * asked for and with which parameter. Analytics events land in tracked, and the recompute callback
 * given to start lands in recomputes. The route is three guidance steps a thousandth of a degree
 * of latitude apart, and the last one ends at the arrival point. A few tests set real states with
 * setCurrentState to see what those states ask for next.
 */
package com.nordenor.evelity.corenavigation

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackRecomputeEventUseCase
import com.nordenor.evelity.corenavigation.boundary.DeviationDetector
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator.State
import com.nordenor.evelity.corenavigation.statemachine.state.ErrorState
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationParam
import com.nordenor.evelity.corenavigation.statemachine.state.NavigationState
import com.nordenor.evelity.corenavigation.statemachine.state.UserInteractionState
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.fake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigatorStateTest {
    /**
     * Coroutines that the states launch in this scope start at once in the calling thread, so
     * their effects are visible right after the call returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private fun at(latitude: Double) = Location(latitude = latitude, longitude = 2.0, level = 0, siteUuid = "site")
    /**
     * Each step's sentence names its latitude, which keeps the steps distinct when instructions
     * are compared.
     */
    private fun step(latitude: Double, position: NavigationInstructionPositionType = NavigationInstructionPositionType.Intermediate) =
        GuidanceNavigationInstruction(
            sentence = StringSentence("step $latitude"), iconRes = 0, positionType = position,
            instructionToTriggerOnOrientation = 0.0, instructionToTriggerAt = at(latitude),
        )
    private val arrival = PointOfInterest(id = 1, label = "Exit", location = at(48.003), siteId = 1, uuid = "poi")
    /**
     * Steps at 48.001 and 48.002 are intermediate; the one at 48.003 is the End step at the
     * arrival point's location.
     */
    private val route = listOf(step(48.001), step(48.002), step(48.003, NavigationInstructionPositionType.End(arrival)))

    /**
     * Each call to the fake Analytics.track adds its event and its property map here.
     */
    private val tracked = mutableListOf<Pair<Analytics.Event, Map<String, Any?>>>()
    private val transitions = mutableListOf<Pair<State, NavigationParam>>()
    private val recomputes = mutableListOf<Boolean>()
    /**
     * Set by the replaced stop lambda.
     */
    private var stopped = false

    /**
     * The site bounds fake answers null, and the SiteRepository fake answers nothing, so any call
     * to that repository throws. The logger and deviation detector only accept the calls listed.
     */
    private val mediator = NavigationMediator(
        fake<DeviationDetector>("reset" to Unit),
        TrackRecomputeEventUseCase(
            fake<UserPreferenceRepository>("getUserConsentOnDataCollection" to true, "getCurrentPlace" to "place"),
            fake<Analytics>("track" to { args: Array<Any?> ->
                @Suppress("UNCHECKED_CAST")
                tracked += args[0] as Analytics.Event to args[1] as Map<String, Any?>
            }),
            FindSiteInsideBoundsUseCase(
                fake<SiteBoundsRepository>("findCorrespondingSiteBoundsFor" to null),
                GetSiteByIdUseCase(fake<SiteRepository>()),
            ),
        ),
        fake<FilesLogger>("initFile" to Unit, "logRoadmap" to Unit),
    ).apply {
        // Transitions are recorded instead of being carried out, so the current state changes only
        // when a test calls setCurrentState.
        passTo = { state, param -> transitions += state to param }
        stop = { stopped = true }
    }

    /** The state the navigator builds for a plain walking step. */
    private fun walking() = object : NavigationState(mediator, NavigationParam.Empty, scope) {
        // Enabling this state does nothing, so setting it only makes the mediator's next
        // transitions start from a walking step.
        override suspend fun onEnable() {}
    }

    @Test
    fun aRouteStartsWithTheStartWarningAndAnEmptyOneStopsOnAnError() = runBlocking {
        // A non-empty route asks for the start warning, with an empty parameter, as its first and
        // only transition.
        mediator.start(route) { recomputes += it }
        assertEquals(State.START_WARNING to NavigationParam.Empty, transitions.single())

        // An empty route publishes the error instruction and calls stop without any new
        // transition, so the count stays at 1.
        mediator.start(emptyList()) { recomputes += it }
        assertEquals(NavigationInstruction.ErrorNavigationInstruction, mediator.currentInstructionFlow.first())
        assertTrue(stopped)
        assertEquals(1, transitions.size)
    }

    @Test
    fun aDeviationIsTrackedAndLeadsThroughErrorToRecomputeWhileASoftOneAsksForASoftRecompute() = runBlocking {
        mediator.start(route) { recomputes += it }
        // Deviations are handled from a walking state, so one is set as current first.
        mediator.setCurrentState(walking())
        val deviation = NavigationParam.Deviation(at(48.0015))

        // The deviation goes to ERROR with the same parameter. A single Recompute event is
        // tracked, carrying the deviation's latitude, 48.0015.
        mediator.passToNextState(deviation)
        assertEquals(State.ERROR to deviation, transitions.last())
        assertEquals(Analytics.Event.Recompute, tracked.single().first)
        assertEquals(48.0015, tracked.single().second["latitude"])

        // A real ErrorState is set so its own behaviour is exercised: once it is set, it publishes
        // the deviation instruction.
        val error = ErrorState(mediator, deviation, scope)
        mediator.setCurrentState(error)
        assertEquals(NavigationInstruction.DeviationInstruction, mediator.currentInstructionFlow.first())
        // Treating the error asks for RECOMPUTE, the third transition after START_WARNING and
        // ERROR.
        error.onErrorTreated()
        assertEquals(State.RECOMPUTE, transitions.last().first)

        // A soft deviation calls the recompute callback with true and adds no transition, so the
        // count stays at 3.
        mediator.passToNextState(NavigationParam.SoftDeviation(at(48.0015), at(48.001)))
        assertEquals(listOf(true), recomputes)
        assertEquals(3, transitions.size)
    }

    @Test
    fun walkingStepsAdvanceUntilTheLastOneIsTheArrival() = runBlocking {
        mediator.start(route) { recomputes += it }
        mediator.setCurrentState(walking())
        // The first two steps each pass to MOVING; after the second, the current instruction is
        // route[1], the step at 48.002.
        mediator.passToNextState()
        mediator.passToNextState()
        assertEquals(route[1], mediator.currentInstruction)
        // The third pass reaches the End step, so it asks for ARRIVED instead of MOVING, and
        // route[2] becomes current.
        mediator.passToNextState()
        assertEquals(listOf(State.START_WARNING, State.MOVING, State.MOVING, State.ARRIVED), transitions.map { it.first })
        assertEquals(route[2], mediator.currentInstruction)
    }

    @Test
    fun leavingATransportRightBeforeTheEndGoesStraightToTheArrival() = runBlocking {
        mediator.start(route) { recomputes += it }
        mediator.setCurrentState(walking())
        mediator.passToNextState()
        mediator.passToNextState()
        // the user interaction state for step 2, whose next step ends the route
        mediator.setCurrentState(UserInteractionState(mediator, NavigationParam.Empty, route[1], route[2], scope))
        // Setting the user interaction state for route[1], whose next step is the End step, asks
        // for ARRIVED at once, without passing through MOVING.
        assertEquals(State.ARRIVED to NavigationParam.Empty, transitions.last())
        assertEquals(route[2], mediator.currentInstruction)
    }
}
