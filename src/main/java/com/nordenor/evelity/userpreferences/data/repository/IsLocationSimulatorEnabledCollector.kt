/*
 * Turns each Preferences snapshot into the location-simulator flag, emitting false when the key is
 * unset. It emits one Boolean per snapshot.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsLocationSimulatorEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyLocationSimulatorEnabled] ?: false)
    }
}
