/*
 * Returns every point of interest from the repository, passing its list through without filtering
 * or reordering.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

class GetAllPoisUseCase(private val poiRepository: PoiRepository) {
    suspend operator fun invoke(): List<PointOfInterest> {
        return poiRepository.getAllPoi()
    }
}
