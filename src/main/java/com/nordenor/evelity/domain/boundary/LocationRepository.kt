/*
 * Computes a Float bearing between two locations and suspends for the last location, which may be
 * null.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location

interface LocationRepository {
    fun computeBearingBetweenLocations(loc1: Location, loc2: Location): Float
    suspend fun awaitLastLocation(): Location?
}
