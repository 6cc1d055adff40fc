/*
 * Collects heat zone feedback and replaces any running heat zone ticker with one for the latest
 * level. Each run delegates to the view model's handleHeatZoneFeedBack. The ticker runs on the
 * view model's shared heatZoneTickerJob, so it is also stopped when the view model cancels that
 * job's children.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.HeatZoneFeedBack
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Cancels the running heat zone ticker on every feedback and, unless the feedback is
 * [HeatZoneFeedBack.None], launches a new one on [NavigationViewModel.heatZoneTickerJob].
 */
internal class HeatZoneFeedBackCollector(
    private val viewModel: NavigationViewModel,
) : FlowCollector<HeatZoneFeedBack>{

    override suspend fun emit(value: HeatZoneFeedBack) {
        // After cancel(), the heatZoneTickerJob getter finds a cancelled job and returns a fresh
        // one, so the launches below run instead of being cancelled straight away.
        viewModel.heatZoneTickerJob
            .cancel()

        when (value) {
            HeatZoneFeedBack.Heavy -> {
                viewModel.viewModelScope.launch(viewModel.heatZoneTickerJob) {
                    viewModel.handleHeatZoneFeedBack(value)
                }
            }
            HeatZoneFeedBack.Medium -> {
                viewModel.viewModelScope.launch(viewModel.heatZoneTickerJob) {
                    viewModel.handleHeatZoneFeedBack(value)
                }
            }
            HeatZoneFeedBack.Low -> {
                viewModel.viewModelScope.launch(viewModel.heatZoneTickerJob) {
                    viewModel.handleHeatZoneFeedBack(value)
                }
            }
            // The ticker was already cancelled above, so this branch only makes sure that no new
            // ticker is started.
            HeatZoneFeedBack.None ->{
                viewModel.heatZoneTickerJob.cancel()
            }
        }
    }

}
