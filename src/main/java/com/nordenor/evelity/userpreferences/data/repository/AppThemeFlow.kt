/*
 * Exposes the stored app theme as a cold flow of ThemeLegacy values: every collection subscribes
 * to the preferences source again and converts each snapshot through AppThemeMappingCollector.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences

import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppThemeFlow(
    private val sourceFlow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<ThemeLegacy> {

    override suspend fun collect(collector: FlowCollector<ThemeLegacy>) {
        sourceFlow.collect(AppThemeMappingCollector(collector, repository))
    }
}
