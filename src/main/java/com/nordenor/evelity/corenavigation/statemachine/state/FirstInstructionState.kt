/*
 * Keeps the current moving instruction on display and watches the base location stream to decide
 * when to move on to the next instruction. start shows the current instruction. onEnable loads the
 * site of the instruction's trigger point, then collects locations in a launched job. The state
 * advances only when acknowledgeFirstInstruction has been called and the location is close to the
 * next instruction; onDisable cancels that job.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FirstInstructionState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val nextInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val distanceCalculator: DistanceCalculator,
    private val coroutineScope: CoroutineScope,
    private val locationProvider: CorrectLocationProvider,
    private val navigationLogger: NavigationLogger,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {
    /**
     * Set only by acknowledgeFirstInstruction and never reset here, so an acknowledgement made
     * while already near the next instruction takes effect at the next location emission.
     */
    private var firstInstructionHasBeenAcknowledged: Boolean = false
    /**
     * Holds the collecting coroutine so that onDisable can cancel it; it stays null until onEnable
     * runs.
     */
    private var job: Job? = null

    override fun start() {
        setInstruction(currentInstruction)
    }

    fun acknowledgeFirstInstruction() {
        firstInstructionHasBeenAcknowledged = true
    }

    override suspend fun onEnable() {
        job = coroutineScope.launch {
            val instructionToTriggerAt = currentInstruction.instructionToTriggerAt

            // Loaded once per enable, so every location check in this job reuses the same site
            // parameters.
            val site = getSiteByUuidUseCase(instructionToTriggerAt.siteUuid)

            val siteParameters = site.parameters

            // Each emitted location is logged before it is checked, including locations that do
            // not trigger a transition.
            locationProvider.baseLocation().collect { currentLocation ->
                logStateLocationForDebug(navigationLogger, currentLocation, distanceCalculator, currentInstruction, nextInstruction)

                if (canNextInstructionBeTriggeredAccordingTo(currentLocation, siteParameters)) {
                    onNext(navigationParam)
                    disable()
                }
            }
        }
    }

    override fun onDisable() {
        job?.cancel()
    }

    private fun canNextInstructionBeTriggeredAccordingTo(
        currentLocation: Location,
        siteParameters: SiteParameters
    ): Boolean {
        // The proximity check runs on every location even before acknowledgement, because it is
        // evaluated before the flag.
        return currentLocation.isCloseToInstruction(
            distanceCalculator = distanceCalculator,
            instruction = nextInstruction,
            siteParameters = siteParameters
        ) && firstInstructionHasBeenAcknowledged
    }
}
