/*
 * Starts the view model's first-instruction tick handler with the heat-zone feedback captured at
 * construction. Invoke is suspending, so it must run in a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.usecase.firstinstruction.HeatZoneFeedBack

internal class MonitorHeatZoneFeedBackStart1(
    private val model: NavigationViewModel,
    private val heatZoneFeedBack: HeatZoneFeedBack
) {
    suspend operator fun invoke() {
        model.firstInstructionTickHandler.start(heatZoneFeedBack)
    }
}
