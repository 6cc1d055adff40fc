package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] decorator that maps [Preferences] flow to [Boolean] user consent related flow.
 *
 * This flow transforms the raw preferences data into typed [Boolean] values,
 * providing type safety for user consent settings consumers.
 *
 * The flow uses a custom [FlowCollector] to extract only [Boolean] user consent -related
 * values from preferences emissions and transform them into data layer types.
 *
 * @property flow The source [Flow] of [Preferences] to be decorated.
 * @property repository The [AndroidUserPreferenceRepository] instance for accessing stored preferences.
 */
class UserConsentFlow(
    private val flow: Flow<Preferences>,
    private val repository: AndroidUserPreferenceRepository
) : Flow<Boolean> {

    /**
     * Collects data from the flow using the provided [collector].
     *
     * This method collects from the wrapped [Preferences] source,
     * transforming each value through [UserConsentCollector] before
     * passing it to the downstream [collector].
     *
     * @param collector The downstream [FlowCollector] to receive transformed values.
     * @see Preferences
     * @see UserConsentCollector
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the downstream collector in its own UserConsentCollector. One
        // Boolean is emitted per Preferences emission, so the same consent value can repeat when
        // unrelated keys change. Source errors and cancellation reach the caller unchanged.
        flow.collect(UserConsentCollector(collector, repository))
    }
}
