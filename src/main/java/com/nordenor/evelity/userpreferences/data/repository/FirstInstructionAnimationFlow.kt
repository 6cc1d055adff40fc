package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] decorator that maps [Preferences] flow to [Boolean] first instruction animation related flow.
 *
 * This flow transforms the raw preferences data into typed [Boolean] values,
 * providing type safety for first instruction animation settings consumers.
 *
 * The flow uses a custom [FlowCollector] to extract only [Boolean] first instruction animation -related
 * values from preferences emissions and transform them into data layer types.
 *
 * @property flow The source [Flow] of [Preferences] to be decorated.
 * @property repository The [AndroidUserPreferenceRepository] instance for accessing stored preferences.
 */
class FirstInstructionAnimationFlow(
    private val flow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {

    /**
     * Collects data from the flow using the provided [collector].
     *
     * This method collects from the wrapped [Preferences] source,
     * transforming each value through [FirstInstructionAnimationCollector] before
     * passing it to the downstream [collector].
     *
     * @param collector The downstream [FlowCollector] to receive transformed values.
     * @see Preferences
     * @see FirstInstructionAnimationCollector
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the downstream collector in its own
        // FirstInstructionAnimationCollector. One Boolean is emitted per Preferences emission, so
        // equal values repeat when other keys change. Errors and cancellation from the source are
        // passed through to the caller unchanged.
        flow.collect(FirstInstructionAnimationCollector(collector, repository))
    }
}
