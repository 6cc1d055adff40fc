/*
 * Tracks corrected locations between the first instruction's point and the next one, and triggers
 * whichever upcoming instruction the user gets close to, so the user can skip ahead. onEnable
 * loads the site's parameters and collects the location flow in a job. A hard error leaves through
 * a deviation, a valid location is logged and checked against the remaining instructions, and soft
 * errors are ignored. A successful match reports the instruction's index in the full list and
 * disables the state, whose onDisable cancels the job.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FirstInstructionMapState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    val nextInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val instructions: List<NavigationInstruction.MovingNavigationInstruction>,
    val distanceCalculator: DistanceCalculator,
    private val coroutineScope: CoroutineScope,
    private val locationProvider: CorrectLocationProvider,
    val navigationLogger: NavigationLogger,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {
    private var job: Job? = null
    /**
     * Holds the instructions from the first one equal to nextInstruction to the end of the list;
     * for example, instructions A, B, C, D with next C gives C, D. It stays empty if
     * nextInstruction is not in the list.
     */
    private val nextInstructions = mutableListOf<NavigationInstruction.MovingNavigationInstruction>().apply {
        var instructionsAfterNextAreIncluded = false
        instructions.forEach { instruction ->
            if (instructionsAfterNextAreIncluded) add(instruction) else if (instruction == nextInstruction) {
                add(instruction)
                instructionsAfterNextAreIncluded = true
            }
        }
    }

    override fun start() {
        setInstruction(currentInstruction)
    }

    override suspend fun onEnable() {
        val currentLocation = currentInstruction.instructionToTriggerAt
        val nextLocation = nextInstruction.instructionToTriggerAt
        job = coroutineScope.launch {

            val site = getSiteByUuidUseCase(currentLocation.siteUuid)
            val siteParameters = site.parameters
            locationProvider.correctLocation(currentLocation, nextLocation, siteParameters).collect { state ->
                when {
                    (state is CorrectedLocationState.HardError) -> triggerNextInstruction(NavigationParam.Deviation(state.location))
                    (state !is CorrectedLocationState.SoftError && state is CorrectedLocationState.ValidLocation) -> {
                        logStateLocationForDebug(navigationLogger, state.location, distanceCalculator, currentInstruction, nextInstruction)
                        canAnInstructionBeTriggeredAccordingTo(state.location, siteParameters)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    private suspend fun canAnInstructionBeTriggeredAccordingTo(
        currentLocation: Location,
        siteParameters: SiteParameters,
    ) {
        // Only the candidate closest to the location is tested, using the site parameters for the
        // proximity rule, so a nearer instruction further along wins over the next one.
        currentLocation.getClosestInstruction(distanceCalculator, nextInstructions)?.let { instruction ->
            if (canNextInstructionBeTriggeredAccordingTo(currentLocation, instruction, siteParameters)) {
                // The index comes from the full instruction list, not nextInstructions, so
                // reaching D in the example above reports index 3; with equal duplicate
                // instructions it is the first one's index.
                onNext(NavigationParam.InstructionTriggeredAtIndex(instructions.indexOf(instruction)))
                disable()
            }
        }
    }

    override fun onDisable() {
        job?.cancel()
    }

    private fun canNextInstructionBeTriggeredAccordingTo(
        currentLocation: Location,
        instruction: NavigationInstruction.MovingNavigationInstruction,
        siteParameters: SiteParameters,
    ): Boolean {
        return currentLocation.isCloseToInstruction(distanceCalculator, instruction, siteParameters)
    }
}
