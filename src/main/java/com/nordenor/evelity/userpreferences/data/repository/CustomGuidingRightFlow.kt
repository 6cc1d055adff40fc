/*
 * Exposes a Flow<String> of the custom right guiding value by collecting the given preferences
 * flow through a CustomGuidingRightCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomGuidingRightFlow(
    private val unsafeTransform: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call starts its own upstream collection, with a fresh collector wrapping
        // the downstream one.
        unsafeTransform.collect(CustomGuidingRightCollector(collector, repository))
    }
}
