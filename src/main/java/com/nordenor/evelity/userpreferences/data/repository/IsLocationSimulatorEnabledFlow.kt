/*
 * Flow of the location-simulator flag that collects the upstream Preferences flow through
 * IsLocationSimulatorEnabledCollector. Repeated equal values are emitted again.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsLocationSimulatorEnabledFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsLocationSimulatorEnabledCollector(collector, repository))
    }
}
