/*
 * Returns the default points of interest as the repository supplies them, with nothing filtered or
 * reordered here.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

class GetAllDefaultPoisUseCase(private val poiRepository: PoiRepository) {
    suspend operator fun invoke():List<PointOfInterest>{
        return poiRepository.getAllDefaultPois()
    }
}
