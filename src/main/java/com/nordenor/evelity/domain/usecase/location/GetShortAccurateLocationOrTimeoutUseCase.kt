/*
 * Returns the provider's short most-accurate location-or-timeout result unchanged, while
 * GetMostAccurateLocationOrTimeoutUseCase covers the default variant.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.StableLocation

class GetShortAccurateLocationOrTimeoutUseCase(
  private val stableLocationProvider: StableLocationProvider
) {
  suspend operator fun invoke(): StableLocation {
    return stableLocationProvider.getShortMostAccurateLocationOnPositionOrTimeout();
  }
}
