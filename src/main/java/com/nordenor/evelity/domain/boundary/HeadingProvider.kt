/*
 * Gives the heading as a last-value snapshot or a Flow; startListening starts the updates.
 */
package com.nordenor.evelity.domain.boundary

import kotlinx.coroutines.flow.Flow

interface HeadingProvider {
    fun lastHeading(): Double
    fun currentHeading(): Flow<Double>
    fun startListening()
}
