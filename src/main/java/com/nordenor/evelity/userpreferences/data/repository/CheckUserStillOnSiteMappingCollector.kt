/*
 * Maps each preferences snapshot to the startup check flag and forwards it downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class CheckUserStillOnSiteMappingCollector(
    private val downstream: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An unset key reads as false, so the check stays off until true is stored.
        return downstream.emit(
            (value as Preferences).get(repository.keyShouldCheckUserStillOnSiteOnStartup) ?: false
        )
    }
}
