/*
 * Turns each DataStore Preferences snapshot into the simulator KML path string for the wrapped
 * collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SimulatorKmlFilePathCollector(
    private val collector: FlowCollector<String>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key becomes an empty string, so downstream never receives null.
        collector.emit(value[repository.keySimulatorKmlFilePath] ?: "")
    }
}
