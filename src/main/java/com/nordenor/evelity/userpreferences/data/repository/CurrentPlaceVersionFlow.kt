/*
 * Exposes the stored current place version as a cold flow of nullable integers, mapping every
 * preferences snapshot through CurrentPlaceVersionMappingCollector on each collection.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentPlaceVersionFlow(
    private val sourceFlow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        sourceFlow.collect(CurrentPlaceVersionMappingCollector(collector, repository))
    }
}
