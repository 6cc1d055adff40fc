package com.nordenor.evelity.domain.usecase.roadmaphistory

import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase

/**
 * Saves the roadmap destination for the current place.
 * If there is no current place, this use case is a no-op.
 */
class SaveRoadmapHistoryUseCase(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val roadmapHistoryRepository: RoadmapHistoryRepository,
) {
    suspend operator fun invoke(poi: PointOfInterest) {
        val currentPlace = getCurrentPlaceUseCase()
        // Without a current place, the point of interest is dropped silently and the caller gets
        // no error.
        if (currentPlace != null) {
            // The entry is keyed by the current place's uuid, and poi.uuid is stored against it.
            roadmapHistoryRepository.saveRoadmapHistoryForPlace(poi.uuid, currentPlace.uuid)
        }
    }
}
