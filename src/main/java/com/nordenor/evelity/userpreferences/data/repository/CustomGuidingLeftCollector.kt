/*
 * Turns each Preferences snapshot into the custom left guiding string and passes it on to the
 * wrapped collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class CustomGuidingLeftCollector(
    private val collector: FlowCollector<String>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key yields the literal "Gauche" instead of null, so downstream never sees a
        // missing value.
        val prefs = value[repository.keyCustomGuidingLeft] ?: "Gauche"
        collector.emit(prefs)
    }
}
