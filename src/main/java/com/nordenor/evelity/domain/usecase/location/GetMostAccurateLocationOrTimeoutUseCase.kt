/*
 * Returns the provider's default most-accurate location-or-timeout result unchanged, while
 * GetShortAccurateLocationOrTimeoutUseCase covers the short variant.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.StableLocation

class GetMostAccurateLocationOrTimeoutUseCase(
    private val stableLocationProvider: StableLocationProvider
) {
    suspend operator fun invoke(): StableLocation =
        stableLocationProvider.getDefaultMostAccurateLocationOnPositionOrTimeout()
}
