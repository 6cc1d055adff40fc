/*
 * Exposes the check-user-still-on-site-at-startup setting as a cold Boolean flow, subscribing to
 * the preferences source on each collection and mapping every snapshot through
 * CheckUserStillOnSiteMappingCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckUserStillOnSiteFlow(
    private val sourceFlow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(CheckUserStillOnSiteMappingCollector(collector, repository))
    }
}
