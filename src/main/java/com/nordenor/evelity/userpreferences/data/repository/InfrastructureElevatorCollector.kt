/*
 * Turns each DataStore Preferences snapshot into the elevator flag and passes it on to the wrapped
 * Boolean collector, one value per snapshot.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class InfrastructureElevatorCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields false.
        collector.emit(value[repository.keyInfrastructureElevator] ?: false)
    }
}
