/*
 * Reads the expiration date Long from each Preferences snapshot and forwards it to the wrapped
 * collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ExpirationDateCollector(
    private val collector: FlowCollector<Long>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0L, so downstream sees zero rather than null.
        val prefs = value[repository.keyExpirationDate] ?: 0L
        collector.emit(prefs)
    }
}
