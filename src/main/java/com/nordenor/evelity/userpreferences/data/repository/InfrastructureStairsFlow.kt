/*
 * Exposes the stairs preference as a cold Flow<Boolean>. Each collect call subscribes to upstream
 * Preferences and routes every snapshot through a new InfrastructureStairsCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfrastructureStairsFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until upstream completes or is cancelled.
        upstream.collect(
            InfrastructureStairsCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
