package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State used while the user is in a transport during a "moving" route.
 *
 * Each new location's site is compared with the sites of the upcoming instructions:
 * 1. the expected instruction is a UserInteractionInstruction
 *      -> the user has left the transport; navigation continues from the arrival location
 * 2. otherwise
 *      -> the transport continues, possibly skipping N+1 when the N+2 site is scanned
 * Any other site triggers a deviation.
 *
 * TODO what about N+3 ?
 */
class TransportState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    // the user is currently in this instruction and waiting for the next new-location
    private val currentTransportInstruction: MovingNavigationInstruction,
    // instruction expected when leaving the transport of the current instruction
    private val nextInstruction: MovingNavigationInstruction,
    // instruction expected when the user reaches its site directly, skipping the next one
    private val nPlus2Instruction: MovingNavigationInstruction?,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val coroutineScope: CoroutineScope,
    private val locationProvider: CorrectLocationProvider,
    private val locationSdk: LocationProvider,
    private val navigationCache: NavigationCache,
) :
    NavigationState(navigationMediator, navigationParam, coroutineScope) {

    /**
     * Set once the user leaves the transport and never reset, so every later location is ignored
     * instead of chaining another state change.
     */
    private var isAlreadyArrivedToExpectedSite = false

    private var job : Job? = null
    override fun start() {
        setInstruction(currentTransportInstruction)
    }

    override suspend fun onEnable() {
        // Site ids are resolved once, before collecting, so each location costs only one lookup
        // and the comparisons use site ids rather than uuids.
        val currentInstructionSiteId = withContext(coroutineScope.coroutineContext) {
            getSiteByUuidUseCase(currentTransportInstruction.instructionToTriggerAt.siteUuid).id
        }
        val nextInstructionSiteId = withContext(coroutineScope.coroutineContext) {
            getSiteByUuidUseCase(nextInstruction.instructionToTriggerAt.siteUuid).id
        }
        val nPlus2InstructionSiteId = nPlus2Instruction?.let {
            withContext(coroutineScope.coroutineContext) {
                getSiteByUuidUseCase(it.instructionToTriggerAt.siteUuid).id
            }
        }

        job = coroutineScope.launch {
            locationProvider.baseLocation().collect { location ->
                val siteId = getSiteByUuidUseCase(location.siteUuid).id
                // A location on the current instruction's site means the user is still in the same
                // transport, so nothing happens.
                if(siteId != currentInstructionSiteId
                    && isAlreadyArrivedToExpectedSite.not()) {
                    // The next instruction is tested before N+2, so if both share a site the
                    // transport continues without skipping.
                    if(siteId == nextInstructionSiteId) { // user reached the next instruction's site
                        handleNewSiteWithExpectedInstruction(
                            nextInstruction,
                            NavigationParam.ContinueTransport,
                            location
                        )
                    } else if (nPlus2InstructionSiteId != null && // user is scanning N+2
                        siteId == nPlus2InstructionSiteId) {
                        // nPlus2Instruction is non-null here because its site id is only computed
                        // when the instruction exists.
                        handleNewSiteWithExpectedInstruction(
                            nPlus2Instruction!!,
                            NavigationParam.ContinueTransportSkipNext,
                            location
                        )
                    } else { // user is off path
                        triggerDeviation(location)
                    }
                }
            }
        }
    }

    private suspend fun handleNewSiteWithExpectedInstruction(
        siteInstruction: MovingNavigationInstruction,
        onNextParam: NavigationParam,
        arrivalLocation: Location
    ) {
        if (siteInstruction is MovingNavigationInstruction.UserInteractionInstruction) {
            // restart the location sdk
            locationSdk.restart()
            // the user navigation is continuing from this point.
            navigationCache.departureLocation = arrivalLocation
            // set arrival flag to true to block state chaining on later locations
            isAlreadyArrivedToExpectedSite = true
            // explicitly consume new-location event and not jump to new site.
            onNext(NavigationParam.TransportArrival)
        } else {
            // The arrival flag stays false here, so later locations can still trigger another
            // transition from this state.
            onNext(onNextParam)
        }
    }

    private suspend fun triggerDeviation(location: Location) {
        // The deviation carries the off-path location so navigation can resume from it.
        onNext(NavigationParam.Deviation(location))
        disable()
    }

    override fun onDisable() {
        // The job is null if the state is disabled before onEnable has launched the collection.
        job?.cancel()
    }

    override fun toString(): String {
        return """${this::class.java.simpleName}
            currentTransportInstruction : $currentTransportInstruction
            nextInstruction : $nextInstruction
        """.trimIndent()
    }
}
