/*
 * Turns each DataStore Preferences snapshot into the stairs flag and passes it on to the wrapped
 * Boolean collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class InfrastructureStairsCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key defaults to true, matching the escalator flag.
        collector.emit(value[repository.keyInfrastructureStairs] ?: true)
    }
}
