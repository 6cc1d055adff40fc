/*
 * Exposes a Flow<GuidingMode> by collecting the given preferences flow and routing every emitted
 * snapshot through a GuidingModeCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuidingModeFlow(
    private val unsafeTransform: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<GuidingMode> {
    override suspend fun collect(collector: FlowCollector<GuidingMode>) {
        // Nothing is buffered or deduplicated here, so each upstream Preferences emission produces
        // exactly one GuidingMode downstream.
        unsafeTransform.collect(GuidingModeCollector(collector, repository))
    }
}
