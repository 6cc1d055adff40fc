package com.nordenor.evelity.data.repository.roadmaphistory

import com.nordenor.evelity.database.dao.RoadmapHistoryDao
import com.nordenor.evelity.database.entity.RoadmapHistoryDbEntity
import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.poi.GetPoiByUuidUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Roadmap history management implementation, based on a database.
 *
 * All function operates on [Dispatchers.IO] so it's safe to directly call them in coroutines in the
 * runtime scope
 */
class DatabaseRoadmapHistoryRepository(private val roadmapHistoryDao: RoadmapHistoryDao,
								private val getPoiByUuidUseCase: GetPoiByUuidUseCase) : RoadmapHistoryRepository {

	override suspend fun getCurrentPlaceRoadmapHistory(placeUuid: String):PointOfInterest? = withContext(Dispatchers.IO) {
		// With no history row for this place, return null without looking up any POI.
		val history = roadmapHistoryDao.getRoadmapHistoryByPlaceUuid(placeUuid) ?: return@withContext null
		getPoiByUuidUseCase.invoke(history.poiUuid)
	}

	override suspend fun saveRoadmapHistoryForPlace(poiUuid: String, placeUuid: String): Unit = withContext(Dispatchers.IO) {
		// each History is unique - if we're saving a new one, made sure to override the previous one
		roadmapHistoryDao.deleteByPlaceUuid(placeUuid)

		roadmapHistoryDao.insert(
			RoadmapHistoryDbEntity(
				poiUuid = poiUuid,
				placeUuid = placeUuid,
			)
		)
	}

	override suspend fun cleanRoadmapHistoryForPlace(placeUuid: String): Unit = withContext(Dispatchers.IO) {
		// Afterwards getCurrentPlaceRoadmapHistory returns null for this place until a new history
		// is saved.
		roadmapHistoryDao.deleteByPlaceUuid(placeUuid)
	}

}
