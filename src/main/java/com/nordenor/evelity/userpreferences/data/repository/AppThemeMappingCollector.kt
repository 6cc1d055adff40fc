/*
 * Converts each preferences snapshot to a ThemeLegacy value and passes it downstream.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

import kotlinx.coroutines.flow.FlowCollector

class AppThemeMappingCollector(
    private val downstream: FlowCollector<ThemeLegacy>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The stored value under keyAppTheme may be null, and toAppTheme decides which theme that
        // raw value becomes.
        return downstream.emit(
            (value as Preferences).get(repository.keyAppTheme).toAppTheme()
        )
    }
}
