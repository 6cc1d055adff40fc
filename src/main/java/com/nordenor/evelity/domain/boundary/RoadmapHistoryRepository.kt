/*
 * Declares roadmap history keyed by place uuid: it is saved with a point uuid, read back as a
 * nullable point, and cleared.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.PointOfInterest

interface RoadmapHistoryRepository {
    suspend fun getCurrentPlaceRoadmapHistory(placeUuid: String): PointOfInterest?
    suspend fun saveRoadmapHistoryForPlace(poiUuid: String, placeUuid: String)
    suspend fun cleanRoadmapHistoryForPlace(placeUuid: String)
}
