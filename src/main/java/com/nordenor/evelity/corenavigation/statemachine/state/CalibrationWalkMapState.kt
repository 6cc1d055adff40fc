/*
 * Runs a calibration walk before navigation starts. start records the starting location and issues
 * a walk instruction, but only when the params are LowHeadingAccuracy. onEnable loads the site
 * parameters, starts a periodic reinsurance sound, and pairs each location with a countdown.
 * Calibration ends when a location is accurate in both position and orientation, or when only
 * heading is accurate and time is up. Finishing stores the departure location in the cache and
 * triggers the next instruction. onDisable cancels the job, which also stops the sound and the
 * location collection.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.CalibrationMapWalkSentence
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This state monitors the position and orientation measured by LocationProvider and check if the headingAccuracy
 * has reached the needed accuracy. If it has not after LocationCalibrationTime seconds, a high heading accuracy
 * alone is enough to start the navigation.
 * After that the CalibrationWalkMapState is over
 */
internal class CalibrationWalkMapState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val coroutineScope: CoroutineScope,
    private val correctLocationProvider: CorrectLocationProvider,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val navigationCache: NavigationCache,
    private val soundPlayer: NavigationSoundPlayer
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    private var job: Job? = null
    /**
     * Set only in start with LowHeadingAccuracy params; onEnable reads it, so that start must run
     * first.
     */
    private lateinit var calibrationStartLocation: Location

    override fun start() {
        val params = navigationParam
        if (params is NavigationParam.LowHeadingAccuracy) {
            calibrationStartLocation = params.location
            setInstruction(
                NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction(
                    CalibrationMapWalkSentence(), params.location
                )
            )
        }
    }

    override suspend fun onEnable() {
        // The ticker and the combined flow are launched as children of this job, so cancelling it
        // stops all of them.
        job = coroutineScope.launch {
            val site = getSiteByUuidUseCase(calibrationStartLocation.siteUuid)
            val siteParameters = site.parameters

            startReinsuranceSoundTimer(this)

            // combine emits on each new location or tick, using the latest of both. A
            // locationCalibrationTime of 10 gives a 10 000 ms countdown in 1 000 ms steps.
            correctLocationProvider.baseLocation()
                .combine(
                    countDownTimerFlow(
                        millisInFuture = siteParameters.locationCalibrationTime.toLong() * 1_000L,
                        countDownInterval = 1_000L
                    )
                ) { location, isTimeUp ->
                    when {
                        // Checked first, so full accuracy finishes calibration at once, whatever
                        // the timer says.
                        location.isAccurateOnPositionAndOrientation(
                            siteParameters
                        ) -> finishCalibration(location)

                        // Heading-only accuracy counts only after the countdown is over; readings
                        // that match neither case are ignored.
                        location.onlyHasHighHeadingAccuracy() && isTimeUp
                        -> finishCalibration(location)
                    }
                }
                .launchIn(this)
        }
    }

    private suspend fun finishCalibration(location: Location) {
        navigationCache.departureLocation = location
        triggerNextInstruction()
    }


    /**
     * Null before onEnable, so the safe call does nothing in that case.
     */
    override fun onDisable() {
        job?.cancel()
    }

    /**
     * Launched in the given scope, which is the job's coroutine, so the sound stops when the job
     * is cancelled.
     */
    private fun startReinsuranceSoundTimer(coroutineScope: CoroutineScope) {
        tickerFlow(
            REINSURANCE_SOUND_INTERVAL
        ).onEach {
            playReinsurance()
        }.launchIn(coroutineScope)
    }

    private fun playReinsurance() {
        soundPlayer.playReinsuranceSound()
    }

}
