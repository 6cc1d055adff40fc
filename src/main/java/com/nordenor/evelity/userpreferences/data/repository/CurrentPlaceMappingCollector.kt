/*
 * Forwards the current place from each preferences snapshot downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class CurrentPlaceMappingCollector(
    private val downstream: FlowCollector<String?>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Unlike the access token mapping, no default is applied here: an unset place reaches
        // downstream as null.
        return downstream.emit(
            (value as Preferences).get(repository.keyCurrentPlace)
        )
    }
}
