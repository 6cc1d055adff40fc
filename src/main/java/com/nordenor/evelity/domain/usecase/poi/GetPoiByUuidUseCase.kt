/*
 * Looks up a single point of interest by its UUID string, passing the repository's nullable result
 * through unchanged.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

class GetPoiByUuidUseCase(private val poiRepository: PoiRepository) {
    suspend operator fun invoke(poiUuid:String): PointOfInterest? {
        return poiRepository.getPoiByUuid(poiUuid)
    }
}
