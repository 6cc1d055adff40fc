/*
 * Maps each Preferences snapshot to a GuidingMode through the repository's conversion and forwards
 * the result downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

import kotlinx.coroutines.flow.FlowCollector

class GuidingModeCollector(
    private val collector: FlowCollector<GuidingMode>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value is passed as-is, possibly null, so handling of an unset key is left to
        // repository.toGuidingMode.
        val prefs = repository.toGuidingMode(value[repository.keyGuidingMode])
        collector.emit(prefs)
    }
}
