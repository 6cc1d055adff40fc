/*
 * Turns each Preferences snapshot into the custom right guiding string and passes it on to the
 * wrapped collector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class CustomGuidingRightCollector(
    private val collector: FlowCollector<String>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key yields the literal "Droite" instead of null, so downstream never sees a
        // missing value.
        val prefs = value[repository.keyCustomGuidingRight] ?: "Droite"
        collector.emit(prefs)
    }
}
