/*
 * Converts each Preferences snapshot into a DisplayIconMode and forwards it to the wrapped
 * collector, one output per snapshot.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode

import kotlinx.coroutines.flow.FlowCollector

class DisplayIconModeCollector(
    private val collector: FlowCollector<DisplayIconMode>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The lookup returns null when the key is unset, and toDisplayIconMode is called on that
        // nullable result, so the conversion decides the fallback.
        val prefs = value[repository.keyDisplayIconMode].toDisplayIconMode()
        collector.emit(prefs)
    }
}
