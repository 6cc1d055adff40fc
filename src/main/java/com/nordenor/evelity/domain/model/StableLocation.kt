/*
 * Sealed outcome holding a found Location, or a singleton meaning none was found.
 */
package com.nordenor.evelity.domain.model

sealed class StableLocation {
    data class StableLocationFound(val location: Location): StableLocation()
    object StableLocationNotFound: StableLocation()
}
