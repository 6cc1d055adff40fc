package com.nordenor.evelity.navigation.visualimpairment.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts a [NavigationViewModel.NavigationEvent.HapticFeedback] event for each heat zone ticker tick.
 */
internal class HeatZoneTickerCollector(
    private val viewModel: NavigationViewModel,
) : FlowCollector<Unit> {

    /**
     * One HapticFeedback event per tick; the Unit value carries nothing.
     */
    override suspend fun emit(value: Unit) {
        viewModel.postEvent(NavigationViewModel.NavigationEvent.HapticFeedback)
    }

}
