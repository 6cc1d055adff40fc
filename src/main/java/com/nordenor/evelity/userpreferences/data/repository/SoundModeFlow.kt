package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] decorator that maps [Preferences] flow to [SoundMode] related flow.
 *
 * This flow transforms the raw preferences data into typed [SoundMode] values,
 * providing type safety for sound mode settings consumers.
 *
 * The flow uses a custom [FlowCollector] to extract only [SoundMode] -related
 * values from preferences emissions and transform them into data layer types.
 *
 * @property flow The source [Flow] of [Preferences] to be decorated.
 * @property repository The [AndroidUserPreferenceRepository] instance for accessing stored preferences.
 */
class SoundModeFlow(
    private val flow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<SoundMode> {

    /**
     * Collects data from the flow using the provided [collector].
     *
     * This method collects from the wrapped [Preferences] source,
     * transforming each value through [SoundModeCollector] before
     * passing it to the downstream [collector].
     *
     * @param collector The downstream [FlowCollector] to receive transformed values.
     * @see Preferences
     * @see SoundModeCollector
     */
    override suspend fun collect(collector: FlowCollector<SoundMode>) {
        // A fresh SoundModeCollector wraps each downstream collector, so separate collections
        // share no state. Every Preferences emission yields exactly one SoundMode, even when only
        // unrelated keys changed. Errors and cancellation from the source pass through unchanged.
        flow.collect(SoundModeCollector(collector, repository))
    }
}
