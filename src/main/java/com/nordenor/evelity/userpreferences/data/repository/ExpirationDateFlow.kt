/*
 * Exposes a Flow<Long> of the expiration date by collecting the given preferences flow through an
 * ExpirationDateCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExpirationDateFlow(
    private val unsafeTransform: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect call starts its own upstream collection, with a fresh collector wrapping
        // the downstream one.
        unsafeTransform.collect(ExpirationDateCollector(collector, repository))
    }
}
