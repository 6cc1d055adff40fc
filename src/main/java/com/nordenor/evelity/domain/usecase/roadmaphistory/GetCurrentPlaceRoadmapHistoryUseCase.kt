package com.nordenor.evelity.domain.usecase.roadmaphistory

import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase

/**
 * Retrieves the saved roadmap destination for the current place.
 * If there is no current place, returns null.
 */
class GetCurrentPlaceRoadmapHistoryUseCase(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val roadmapHistoryRepository: RoadmapHistoryRepository,
) {
    suspend operator fun invoke(): PointOfInterest? {
        // A missing current place yields null rather than an exception, so callers must handle
        // null.
        val currentPlace = getCurrentPlaceUseCase() ?: return null
        return roadmapHistoryRepository.getCurrentPlaceRoadmapHistory(currentPlace.uuid)
    }
}
