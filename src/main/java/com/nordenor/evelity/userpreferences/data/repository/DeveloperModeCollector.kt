package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for collecting [Preferences] and mapping them to [Boolean] developer mode values.
 *
 * This collector extracts developer mode preferences from the underlying [Preferences] flow
 * and emits the corresponding [Boolean] values to the provided [collector].
 *
 * @property collector Downstream [FlowCollector] for [Boolean] developer mode values.
 * @property repository The [AndroidUserPreferenceRepository] providing the preference keys.
 */
class DeveloperModeCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<T>{
    /**
     * Extracts developer mode value from the given preferences and emits it
     * to the downstream collector.
     *
     * For each emission of type T from the [Preferences] flow:
     *  - Retrieves the [Boolean] value associated with [AndroidUserPreferenceRepository.keyDeveloperModeEnabled].
     *  - Defaults to false if the value is missing from the preferences.
     *  - Emits the [Boolean] value to the downstream [collector].
     *
     * @param value The [Preferences] instance containing developer mode.
     */
    override suspend fun emit(value: T) {
        // T must be Preferences at runtime or the cast throws ClassCastException. A missing
        // developer mode key emits false. Developer mode therefore stays off until true has been
        // stored explicitly, including on a freshly created or cleared store.
        collector.emit((value as Preferences)[repository.keyDeveloperModeEnabled] ?: false)
    }
}
