package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for collecting [Preferences] flow and mapping them to [Boolean] values.
 *
 * This collector extracts first instruction animation preferences from the underlying [Preferences] flow
 * and emits the corresponding [Boolean] values to the provided [collector].
 *
 * @property collector Downstream [FlowCollector] for [Boolean] values.
 * @property repository The [AndroidUserPreferenceRepository] providing the preference keys.
 */
class FirstInstructionAnimationCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<T> {
    /**
     * Extracts first instruction animation value from the given preferences and emits it
     * to the downstream collector.
     *
     * For each emission of type T from the [Preferences] flow:
     *  - Retrieves the [Boolean] value associated with [AndroidUserPreferenceRepository.keyIsFirstInstructionAnimationEnabled].
     *  - Defaults to false if the value is missing from the preferences.
     *  - Emits the [Boolean] value to the downstream [collector].
     *
     * @param value The [Preferences] instance containing first instruction animation setting.
     */
    override suspend fun emit(value: T) {
        // T must be Preferences at runtime or the cast throws ClassCastException. A missing key
        // emits false. The first instruction animation therefore reads as disabled until true is
        // stored, and a freshly created or cleared store also yields false.
        collector.emit((value as Preferences)[repository.keyIsFirstInstructionAnimationEnabled] ?: false)
    }
}
