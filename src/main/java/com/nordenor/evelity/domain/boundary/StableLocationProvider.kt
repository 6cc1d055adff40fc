/*
 * Declares suspending reads of a current Location and of a StableLocation in default and short
 * variants.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.StableLocation

interface StableLocationProvider {
    suspend fun getCurrentLocation(): Location
    suspend fun getDefaultMostAccurateLocationOnPositionOrTimeout(): StableLocation
    suspend fun getShortMostAccurateLocationOnPositionOrTimeout(): StableLocation

    /**
     * Its two constants pair with those two variants.
     */
    enum class WaitingType {
        SHORT, DEFAULT
    }
}
