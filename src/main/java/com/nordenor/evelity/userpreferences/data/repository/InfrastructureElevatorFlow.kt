/*
 * Exposes the elevator preference as a cold Flow<Boolean>. Each collect call subscribes to the
 * upstream Preferences flow and sends every snapshot through a fresh
 * InfrastructureElevatorCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfrastructureElevatorFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends for as long as upstream keeps emitting, and ends when upstream completes or is
        // cancelled.
        upstream.collect(
            InfrastructureElevatorCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
