/*
 * Looks up a single point of interest by its numeric id, passing the repository's nullable result
 * through unchanged.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

class GetPoiByIdUseCase(private val poiRepository: PoiRepository) {
    suspend operator fun invoke(poiId: Int): PointOfInterest? {
        return poiRepository.getPoiById(poiId)
    }
}
