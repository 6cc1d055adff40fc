/*
 * Exposes a Flow<DisplayIconMode> by collecting the given preferences flow and routing every
 * emitted snapshot through a DisplayIconModeCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayIconModeFlow(
    private val unsafeTransform: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<DisplayIconMode> {
    override suspend fun collect(collector: FlowCollector<DisplayIconMode>) {
        // Nothing is buffered or deduplicated here, so each upstream Preferences emission produces
        // exactly one downstream value.
        unsafeTransform.collect(DisplayIconModeCollector(collector, repository))
    }
}
