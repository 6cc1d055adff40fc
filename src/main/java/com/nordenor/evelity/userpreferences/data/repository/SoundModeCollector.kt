package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for collecting [Preferences] flow and mapping them to [SoundMode] values.
 *
 * This collector extracts [SoundMode] -related preferences from the underlying [Preferences] flow
 * and emits the corresponding enum values to the provided [collector].
 *
 * @property collector Downstream [FlowCollector] for [SoundMode] values.
 * @property repository The [AndroidUserPreferenceRepository] providing the preference keys.
 */
class SoundModeCollector<T>(
    private val collector: FlowCollector<SoundMode>,
    private val repository: AndroidUserPreferenceRepository
) : FlowCollector<T> {
    /**
     * Extracts [SoundMode] value from the [value] preferences and emits it.
     *
     * For each emission of type T from the [Preferences] flow:
     *  - Retrieves the stored value associated with [AndroidUserPreferenceRepository.keySoundMode].
     *  - Maps it to a [SoundMode] value using the [toSoundMode] extension function.
     *  - Emits the resulting [SoundMode] value to the downstream [collector].
     *
     * @param value The [Preferences] instance containing user preferences.
     */
    override suspend fun emit(value: T) {
        // T must be Preferences at runtime or this cast throws ClassCastException. The lookup
        // gives null when the sound mode key has never been written, so valueInt is nullable here.
        val valueInt = (value as Preferences)[repository.keySoundMode]
        // Turning a missing value into a SoundMode is left to toSoundMode.
        collector.emit(valueInt.toSoundMode())
    }
}
