/*
 * Stops location updates by delegating one call to the location provider's stop method.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.LocationProvider

class StopLocationUseCase(
    private val locationProvider: LocationProvider,
) {
    operator fun invoke() = locationProvider.stop()
}
