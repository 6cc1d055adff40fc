/*
 * Follows a user moving from the current moving instruction's trigger location toward the next
 * instruction's trigger location. onEnable launches one coroutine that collects corrected
 * locations for that segment. Each valid location goes to the deviation detector and is then
 * tested against the next trigger point's distance and level. Soft and hard correction errors, or
 * a deviation the detector reports, leave the state by triggering the next instruction with a
 * deviation parameter. The launched job is kept so onDisable can cancel the collection, while
 * start only publishes the current instruction.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.DeviationDetector
import com.nordenor.evelity.corenavigation.boundary.DeviationDetectorState
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState
import com.nordenor.evelity.domain.model.navigation.Segment
import com.nordenor.evelity.domain.model.navigation.UserLocationOnSegment
import com.nordenor.evelity.domain.usecase.routing.IsAheadRecomputedNavigationUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class is used to follow the movement between the locations of the current and the next [NavigationInstruction].
 * <p>
 * Every corrected location is given to the [deviationDetector] to conclude on a correct or uncorrected movement.
 * The next instruction is triggered once the user is close to the next location, or when a deviation has been detected.
 */
class MovingState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val nextInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val distanceCalculator: DistanceCalculator,
    private val coroutineScope: CoroutineScope,
    private val correctLocationProvider: CorrectLocationProvider,
    private val deviationDetector: DeviationDetector,
    private val navigationCache: NavigationCache,
    private val isAheadRecomputedNavigationUseCase: IsAheadRecomputedNavigationUseCase,
    private val navigationLogger: NavigationLogger,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val locationSensorProvider: LocationSensorProvider
) : NavigationState(
    navigationMediator, navigationParam, coroutineScope
) {

    /**
     * Collection coroutine launched by onEnable. It is null before the first enable, and
     * cancelling it in onDisable stops any further locations from being handled by this state.
     */
    private var job: Job? = null
    override fun start() {
        setInstruction(currentInstruction)
    }

    override suspend fun onEnable() {
        // The followed segment runs from the current trigger location to the next one. These two
        // locations go both to the location correction and to the deviation detector.
        val instructionGivenToUser = currentInstruction.instructionToTriggerAt
        val nextTriggerInstruction = nextInstruction.instructionToTriggerAt
        // The switch is made before the collection is launched, on every enable of an
        // outdoor-access instruction.
        if (currentInstruction.type is NavigationInstructionType.OutdoorAccess) {
            // outdoor access switches the location sensor provider
            locationSensorProvider.switch()
        }
        job = coroutineScope.launch {
            // The site is looked up once, from the current trigger location's site. Its parameters
            // are then reused for every location of the flow.
            val instructionMetadata = getSiteByUuidUseCase(instructionGivenToUser.siteUuid)
            val siteParameters = instructionMetadata.parameters
            // The final argument is true only when the current instruction's infrastructure is an
            // elevator.
            correctLocationProvider.correctLocation(instructionGivenToUser,
                nextTriggerInstruction,
                siteParameters,
                currentInstruction.infrastructureType is InfrastructureType.Elevator).collect { correctedLocationState ->
                when (correctedLocationState) {
                    is CorrectedLocationState.ValidLocation -> {
                        logStateLocationForDebug(navigationLogger,
                            correctedLocationState.location,
                            distanceCalculator,
                            currentInstruction,
                            nextInstruction)

                        // The detector receives the location before deviationState is queried, so
                        // the state it returns already accounts for this location.
                        provideDataToDeviationDetectorWith(correctedLocationState.location, siteParameters)
                        // The flag is true only for a Reinsurance instruction. Any detector state
                        // other than the two handled below leaves the flow unchanged.
                        when (deviationDetector.deviationState(currentInstruction.type == NavigationInstructionType.Reinsurance)) {
                            DeviationDetectorState.Deviation -> {
                                handleDeviation(correctedLocationState.location,
                                    instructionGivenToUser)
                            }

                            // A fog-area deviation advances with the default parameter instead of
                            // a deviation parameter.
                            DeviationDetectorState.FogAreaDeviation -> {
                                // user uses fog for a turn without being on right axe
                                triggerNextInstruction()
                            }

                            else -> {}
                        }
                        // This arrival test runs for every valid location, whatever the detector
                        // returned above.
                        if (canNextInstructionBeTriggeredAccordingTo(correctedLocationState.location,
                                nextInstruction.positionType is NavigationInstructionPositionType.End,
                                siteParameters)) {
                            triggerNextInstruction()
                        }
                    }

                    is CorrectedLocationState.SoftError -> {
                        // The error location is stored as the departure location before the soft
                        // deviation is triggered, the same order handleDeviation uses.
                        navigationCache.departureLocation = correctedLocationState.location
                        triggerNextInstruction(NavigationParam.SoftDeviation(correctedLocationState.location,
                            instructionGivenToUser))
                    }

                    is CorrectedLocationState.HardError -> {
                        // A hard error triggers a full deviation and does not touch the cache's
                        // departure location.
                        triggerNextInstruction(NavigationParam.Deviation(correctedLocationState.location))
                    }
                }
            }
        }
    }

    /**
     * Asks the use case whether a route recomputed from the user's location to the cached arrival
     * POI is ahead of the given instruction. If it is, the departure location is cached and a soft
     * deviation is raised; otherwise a full deviation is raised. The cache's arrivalPoi must be
     * set, because the !! throws a NullPointerException when it is null.
     */
    private suspend fun handleDeviation(
        userLocation: Location, instructionGivenToUser: Location
    ) {
        // a route recomputed ahead of the user is a soft deviation, anything else a full deviation
        if (isAheadRecomputedNavigationUseCase(userLocation,
                navigationCache.arrivalPoi!!,
                instructionGivenToUser)) {
            navigationCache.departureLocation = userLocation
            triggerNextInstruction(
                NavigationParam.SoftDeviation(
                    userLocation,
                    instructionGivenToUser
                )
            )
        } else {
            triggerNextInstruction(NavigationParam.Deviation(userLocation))

        }
    }

    override fun onDisable() {
        job?.cancel()
    }

    /**
     * Decides arrival at the next trigger point. For example, in a non-final step where the user
     * is within range but on level -1 while the next point is on level 0, isSameLevelToInstruction
     * fails and nothing is triggered. Only the last instruction of a METRO site whose trigger
     * point is on level 0 uses the looser metro rule.
     */
    fun canNextInstructionBeTriggeredAccordingTo(
        currentLocation: Location, isLastInstruction: Boolean, siteParameters: SiteParameters
    ): Boolean {
        return if (isLastInstruction && siteParameters.type == SiteType.METRO && nextInstruction.instructionToTriggerAt.level == 0) { // this is the
            // arrival
            canTriggerMetroArrival(currentLocation, siteParameters)
        } else {
            currentLocation.isCloseToInstruction(distanceCalculator, nextInstruction,
                siteParameters) && currentLocation.isSameLevelToInstruction(nextInstruction)
        }
    }

    /**
     * The metro arrival ignores the level. Being close to the next point, or being anywhere in a
     * transition or outdoor location, is enough.
     */
    private fun canTriggerMetroArrival(
        currentLocation: Location, siteParameters: SiteParameters
    ): Boolean {
        return currentLocation.isCloseToInstruction(
            distanceCalculator, nextInstruction, siteParameters
        ) || isTransitionOrOutdoor(currentLocation)
    }

    /**
     * Pairs the location with the segment between the two trigger points, so the detector judges
     * the location against that segment under the site's parameters.
     */
    private suspend fun provideDataToDeviationDetectorWith(
        location: Location, siteParameters: SiteParameters
    ) {
        val instructionGiven = currentInstruction.instructionToTriggerAt
        val nextTriggerInstruction = nextInstruction.instructionToTriggerAt
        deviationDetector.onNewLocationOnSegment(
            UserLocationOnSegment(
                location, Segment(instructionGiven, nextTriggerInstruction)
            ), siteParameters
        )
    }

    /**
     * Only the TRANSITION and OUTDOOR location types count here.
     */
    private fun isTransitionOrOutdoor(location: Location) =
        location.locationType == Location.LocationType.TRANSITION || location.locationType == Location.LocationType.OUTDOOR
}
