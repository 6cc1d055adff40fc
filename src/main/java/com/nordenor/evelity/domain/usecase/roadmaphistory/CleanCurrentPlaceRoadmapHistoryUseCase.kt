package com.nordenor.evelity.domain.usecase.roadmaphistory

import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase

/**
 * Removes roadmap history for the current place.
 * If there is no current place, this use case is a no-op.
 */
class CleanCurrentPlaceRoadmapHistoryUseCase(
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val roadmapHistoryRepository: RoadmapHistoryRepository,
) {
    suspend operator fun invoke() {
        val currentPlace = getCurrentPlaceUseCase()
        // The current place is read only once. Without one, nothing is removed and no error is
        // raised, so callers need not check first.
        if (currentPlace != null) {
            roadmapHistoryRepository.cleanRoadmapHistoryForPlace(currentPlace.uuid)
        }
    }
}
