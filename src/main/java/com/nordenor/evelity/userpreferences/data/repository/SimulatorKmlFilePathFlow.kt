package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The simulator KML file path, or an empty string when none is stored.
 */
class SimulatorKmlFilePathFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<String> {

    /**
     * Every upstream snapshot produces an emission, so an unchanged path is emitted again when
     * other keys change.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(
            SimulatorKmlFilePathCollector(
                collector = collector,
                repository = repository
            )
        )
}
