/*
 * Turns each Preferences snapshot into the QA-environment flag. Unlike the other collectors, it
 * emits true when the key is unset.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShouldUsePointrQaEnvCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyUsePointrQaEnv] ?: true)
    }
}
