/*
 * Turns each DataStore Preferences snapshot into the simulator locations delay for the wrapped Int
 * collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SimulatorLocationsDelayCollector(
    private val collector: FlowCollector<Int>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields 700.
        collector.emit(value[repository.keySimulatorLocationsDelay] ?: 700)
    }
}
