/*
 * Forwards the current place version from each preferences snapshot downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class CurrentPlaceVersionMappingCollector(
    private val downstream: FlowCollector<Int?>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An unset version is passed on as null rather than as a default such as zero, so
        // collectors must handle its absence.
        return downstream.emit(
            (value as Preferences).get(repository.keyCurrentPlaceVersion)
        )
    }
}
