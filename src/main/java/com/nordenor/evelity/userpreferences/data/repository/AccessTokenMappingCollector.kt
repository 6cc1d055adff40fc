/*
 * Maps each preferences snapshot to its access token and forwards that string downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AccessTokenMappingCollector(
    private val downstream: FlowCollector<String>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An absent token becomes an empty string through orEmpty, so downstream never receives
        // null.
        return downstream.emit(
            (value as Preferences).get(repository.keyAccessToken).orEmpty()
        )
    }
}
