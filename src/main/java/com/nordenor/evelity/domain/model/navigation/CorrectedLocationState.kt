/*
 * Wraps a location in one of three outcomes, hard error, soft error or valid, each carrying that
 * location.
 */
package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.Location

sealed interface CorrectedLocationState {
    data class HardError(val location: Location) : CorrectedLocationState
    data class SoftError(val location: Location) : CorrectedLocationState
    data class ValidLocation(val location: Location) : CorrectedLocationState
}
