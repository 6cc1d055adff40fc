/*
 * Streams acceleration readings as a Flow; startListening starts the feed as a separate call.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location

import kotlinx.coroutines.flow.Flow

interface AccelerometerProvider {
    fun currentAcceleration(): Flow<Location.Acceleration>
    fun startListening()
}
