/*
 * Runs the calibration walk step of navigation. start publishes a calibration walk instruction for
 * a LowHeadingAccuracy parameter and records its location. onEnable then launches one job that
 * loads the site, starts a reinsurance sound timer and an instruction repeat timer, and combines
 * base locations with a countdown sized by the site's calibration time. A location that is
 * accurate on position and orientation is cached as the departure location before moving on, as is
 * one with only high heading accuracy once the countdown has ended. onDisable cancels that job.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CalibrationWalkState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val coroutineScope: CoroutineScope,
    private val correctLocationProvider: CorrectLocationProvider,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val navigationCache: NavigationCache,
    private val soundPlayer: NavigationSoundPlayer,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    /**
     * Assigned in pushCalibrationInstruction. onEnable reads its siteUuid, so start must have run
     * with a LowHeadingAccuracy parameter first, or the access throws.
     */
    private lateinit var calibrationStartLocation: Location

    override fun start() {
        pushCalibrationInstruction()
    }

    private var job: Job? = null

    private fun pushCalibrationInstruction() {
        if (navigationParam is NavigationParam.LowHeadingAccuracy) {
            calibrationStartLocation = navigationParam.location
            setInstruction(
                NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction(
                    instructionToTriggerAt = navigationParam.location,
                ),
            )
        }
    }

    override suspend fun onEnable() {
        // The timers and the combined flow are launched in this coroutine's scope, so cancelling
        // job in onDisable stops all of them.
        job = coroutineScope.launch {

            // TODO handel exceptions
            val site = getSiteByUuidUseCase(calibrationStartLocation.siteUuid)
            val siteParams = site.parameters

            startReinsuranceSoundTimer(this)
            startReinsuranceInstructionTimer(this)

            // combine emits only after both flows have emitted once, then on each new value from
            // either. With a calibration time of 10, the countdown gets 10000 ms and turns true on
            // its tenth one-second tick.
            combine(
                correctLocationProvider.baseLocation(),
                countDownTimerFlow(
                    siteParams.locationCalibrationTime.toLong() * 1000,
                    COUNT_DOWN_INTERVAL,
                ),
            ) { baseLocation, countDownFinished ->
                if (baseLocation.isAccurateOnPositionAndOrientation(siteParams)) {
                    // we are accurate on pos + orientation
                    finishCalibration(baseLocation)
                } else if (baseLocation.onlyHasHighHeadingAccuracy() && countDownFinished) {
                    finishCalibration(baseLocation)
                }
            }.launchIn(this)
        }
    }

    internal suspend fun finishCalibration(baseLocation: Location) {
        // store the calibrated location as departure location
        navigationCache.departureLocation = baseLocation

        triggerNextInstruction()
    }

    override fun onDisable() {
        job?.cancel()
    }

    private fun startReinsuranceSoundTimer(coroutineScope: CoroutineScope) {
        tickerFlow(REINSURANCE_SOUND_INTERVAL).onEach {
            playReinsurance()
        }.launchIn(coroutineScope)
    }

    private fun startReinsuranceInstructionTimer(coroutineScope: CoroutineScope) {
        tickerFlow(REINSURANCE_INSTRUCTION_INTERVAL).onEach {
            pushCalibrationInstruction()
        }.launchIn(coroutineScope)
    }

    private fun playReinsurance() {
        soundPlayer.playReinsuranceSound()
    }
}
