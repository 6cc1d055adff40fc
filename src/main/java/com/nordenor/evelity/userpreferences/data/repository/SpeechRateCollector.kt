package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for collecting [Preferences] flow and mapping them to [Float] speech rate values.
 *
 * This collector extracts speech rate preferences from the underlying [Preferences] flow
 * and emits the corresponding [Float] values to the provided [collector].
 *
 * @property collector Downstream [FlowCollector] for [Float] speech rate values.
 * @property repository The [AndroidUserPreferenceRepository] providing the preference keys.
 */
class SpeechRateCollector<T>(
    private val collector: FlowCollector<Float>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<T> {
    /**
     * Extracts speech rate value from the given preferences and emits it
     * to the downstream collector.
     *
     * For each emission of type T from the [Preferences] flow:
     *  - Retrieves the [Float] value associated with [AndroidUserPreferenceRepository.keySpeechRate].
     *  - Defaults to 2.0 if the value is missing from the preferences.
     *  - Emits the [Float] value to the downstream [collector].
     *
     * @param value The [Preferences] instance containing user preferences.
     */
    override suspend fun emit(value: T) {
        // T must be Preferences at runtime or the cast throws ClassCastException. With no stored
        // speech rate, 2F is emitted. A fresh store therefore reads as 2.0, and changing this
        // default changes what every reader sees until a rate is saved.
        collector.emit((value as Preferences)[repository.keySpeechRate] ?: 2F)
    }
}
