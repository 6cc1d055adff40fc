/*
 * Exposes the stored access token as a cold flow of strings: each collection subscribes to the
 * preferences source and maps every snapshot through AccessTokenMappingCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccessTokenFlow(
    private val sourceFlow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(AccessTokenMappingCollector(collector, repository))
    }
}
