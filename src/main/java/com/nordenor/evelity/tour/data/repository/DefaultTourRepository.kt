/*
 * Builds domain tours for the best-matching locale. It reads the localized tours, then for each
 * tour loads its POI links, sorts them by reading order and resolves each one to a POI through the
 * use case. All work runs on the IO dispatcher, one tour after another, with one query per tour
 * and one use case call per link.
 */
package com.nordenor.evelity.tour.data.repository

import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.usecase.poi.GetPoiByUuidUseCase
import com.nordenor.evelity.tour.core.boundary.TourRepository
import com.nordenor.evelity.tour.core.model.Tour
import com.nordenor.evelity.tour.data.database.TourDao
import com.nordenor.evelity.tour.data.database.TourPoiDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultTourRepository(
    private val tourDao: TourDao,
    private val tourPoiDao: TourPoiDao,
    private val getPoiByUuidUseCase: GetPoiByUuidUseCase,
    private val localeProvider: LocaleProvider
) : TourRepository {

    /**
     * Returns an empty list when no tour has a name in the chosen locale.
     */
    override suspend fun getAllToursForCurrentPlace() = withContext(Dispatchers.IO) {
        val tours = mutableListOf<Tour>()
        tourDao.getAll(localeProvider.getBestMatchingLocale()).forEach {
            // POIs of a tour in reading order; unknown POIs are skipped
            val tourPois = tourPoiDao.getByTourUuid(it.uuid).sortedBy { tourPoi -> tourPoi.readingOrder }
            val pois = tourPois.mapNotNull { poi -> getPoiByUuidUseCase(poi.poiUuid) }
            // For example, links with orders 3, 1, 2 give POIs in order 1, 2, 3; the database id
            // is not carried into Tour.
            tours.add(Tour(it.name, pois, it.uuid))
        }
        tours
    }
}
