/*
 * Watches the user's corrected position while they wait at an elevator lobby, and moves the
 * navigation on once they reach the floor of the following instruction. start shows the current
 * instruction. onEnable launches a collector on the given scope that loads the site's parameters
 * and streams corrected locations between the two instruction points, and onDisable cancels that
 * collector. On arrival it records the next instruction's point as the departure location in the
 * navigation cache before moving on.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ElevatorLobbyState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val nextInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val coroutineScope: CoroutineScope,
    private val locationProvider: CorrectLocationProvider,
    private val navigationCache: NavigationCache,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {
    /**
     * Guards against firing the arrival more than once, since the location flow can keep emitting
     * positions on the target level after the first match.
     */
    private var isAlreadyArrivedToExpectedLevel = false
    private var job: Job? = null

    override fun start() {
        setInstruction(currentInstruction)
    }

    override suspend fun onEnable() {
        val currentLocation = currentInstruction.instructionToTriggerAt
        val nextLocation = nextInstruction.instructionToTriggerAt
        job = coroutineScope.launch {
            val site = getSiteByUuidUseCase(currentLocation.siteUuid)
            val siteParameters = site.parameters
            locationProvider.correctLocation(currentLocation, nextLocation, siteParameters, true).collect { state ->
                val isError = state is CorrectedLocationState.HardError || state is CorrectedLocationState.SoftError
                // Errors and any state that is not a valid location are ignored, so a bad fix
                // neither advances nor aborts this state.
                if (isError || state !is CorrectedLocationState.ValidLocation) return@collect
                if (state.location.level == nextLocation.level && !isAlreadyArrivedToExpectedLevel) {
                    isAlreadyArrivedToExpectedLevel = true
                    navigationCache.departureLocation = nextLocation
                    onNext(NavigationParam.ElevatorLobbyArrival)
                }
            }
        }
    }

    override fun onDisable() {
        job?.cancel()
    }

    override fun toString(): String {
        val thisClass: String = this::class.java.simpleName
        return """$thisClass
            currentInstruction : $currentInstruction
            nextInstruction : $nextInstruction
        """.trimIndent()
    }
}
