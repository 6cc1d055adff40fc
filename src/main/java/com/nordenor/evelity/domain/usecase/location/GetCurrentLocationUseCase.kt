/*
 * Returns the current location straight from the StableLocationProvider, with no correction or
 * filtering applied.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.Location

class GetCurrentLocationUseCase(private val stableLocationProvider: StableLocationProvider) {
  suspend operator fun invoke(): Location {
    return stableLocationProvider.getCurrentLocation()
  }
}
