package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] decorator that maps [Preferences] flow to [Float] speech rate related flow.
 *
 * This flow transforms the raw preferences data into typed [Float] values,
 * providing type safety for speech rate settings consumers.
 *
 * The flow uses a custom [FlowCollector] to extract only [Float] speech rate -related
 * values from preferences emissions and transform them into data layer types.
 *
 * @property flow The source [Flow] of [Preferences] to be decorated.
 * @property repository The [AndroidUserPreferenceRepository] instance for accessing stored preferences.
 */
class SpeechRateFlow(
    private val flow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository,
) : Flow<Float> {

    /**
     * Collects data from the flow using the provided [collector].
     *
     * This method collects from the wrapped [Preferences] source,
     * transforming each value through [SpeechRateCollector] before
     * passing it to the downstream [collector].
     *
     * @param collector The downstream [FlowCollector] to receive transformed values.
     * @see Preferences
     * @see SpeechRateCollector
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call wraps the downstream collector in its own SpeechRateCollector. One
        // Float is emitted per Preferences emission, so repeated equal rates reach the collector
        // when other keys change. Source errors and cancellation propagate as is.
        flow.collect(SpeechRateCollector(collector, repository))
    }
}
