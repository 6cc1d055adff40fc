/*
 * Exposes the simulator locations delay as a cold Flow<Int>, built on upstream Preferences and
 * SimulatorLocationsDelayCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The simulator locations delay, 700 when none is stored.
 */
class SimulatorLocationsDelayFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Int> {

    /**
     * A new collector is built for each collect call, so separate subscribers share only the
     * repository and its key.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        upstream.collect(
            SimulatorLocationsDelayCollector(
                collector = collector,
                repository = repository
            )
        )
}
