package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for collecting [Preferences] flow and mapping them to [Boolean] consent values.
 *
 * This collector extracts user consent preferences from the underlying [Preferences] flow
 * and emits the corresponding [Boolean] values to the provided [collector].
 *
 * @property collector Downstream [FlowCollector] for [Boolean] consent values.
 * @property repository The [AndroidUserPreferenceRepository] providing the preference keys.
 */
class UserConsentCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository,
) : FlowCollector<T> {
    /**
     * Extracts user consent value for data collection
     * from the given preferences and emits it to the downstream collector.
     *
     * For each emission of type T from the [Preferences] flow:
     *  - Retrieves the [Boolean] value associated with [AndroidUserPreferenceRepository.keyUserConsentOnDataCollection].
     *  - Defaults to false if the value is missing from the preferences.
     *  - Emits the [Boolean] value to the downstream [collector].
     *
     * @param value The [Preferences] instance containing user preferences.
     */
    override suspend fun emit(value: T) {
        // T must be Preferences at runtime or the cast throws ClassCastException. A missing
        // consent key emits false. Until a choice has been stored, data collection counts as not
        // consented, and a cleared store falls back to that too.
        collector.emit((value as Preferences)[repository.keyUserConsentOnDataCollection] ?: false)
    }
}
