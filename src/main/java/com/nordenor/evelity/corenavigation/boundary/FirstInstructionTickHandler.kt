/*
 * Emits Unit ticks on a shared flow, paced by a HeatZoneFeedBack level: every 100 ms for Heavy,
 * 400 ms for Medium and 600 ms for Low. The feedback is fixed for a whole start call, so changing
 * pace means cancelling that coroutine and calling start again. start never returns on its own.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.corenavigation.usecase.firstinstruction.HeatZoneFeedBack
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

private const val HEAVY_HEAT_ZONE_INTERVAL = 100L
private const val MEDIUM_HEAT_ZONE_INTERVAL = 400L
private const val LOW_HEAT_ZONE_INTERVAL = 600L

class FirstInstructionTickHandler {

    /**
     * A default MutableSharedFlow has no replay or buffer, so a tick emitted while nobody collects
     * is lost.
     */
    private val _tickFlow = MutableSharedFlow<Unit>()
    val tickFlow: Flow<Unit> = _tickFlow

    suspend fun start(heatZoneFeedBack: HeatZoneFeedBack) {
        var tickDelay = LOW_HEAT_ZONE_INTERVAL
        while (true) {
            when (heatZoneFeedBack) {
                HeatZoneFeedBack.Heavy -> {
                    tickDelay = HEAVY_HEAT_ZONE_INTERVAL
                    _tickFlow.emit(Unit)
                }

                HeatZoneFeedBack.Medium -> {
                    tickDelay = MEDIUM_HEAT_ZONE_INTERVAL
                    _tickFlow.emit(Unit)
                }

                HeatZoneFeedBack.Low -> {
                    tickDelay = LOW_HEAT_ZONE_INTERVAL
                    _tickFlow.emit(Unit)
                }

                else -> {}
            }
            // Any other feedback value emits nothing and keeps looping at the initial 600 ms.
            delay(tickDelay)
        }
    }
}
