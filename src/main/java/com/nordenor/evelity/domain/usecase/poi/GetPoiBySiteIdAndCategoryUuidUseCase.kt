/*
 * Returns the points of interest of one site that belong to the category with the given UUID; both
 * filters are handed to the repository in a single call.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

class GetPoiBySiteIdAndCategoryUuidUseCase(
    private val poiRepository: PoiRepository,
) {

    suspend operator fun invoke(
        siteId: Int,
        categoryUuid: String,
    ): List<PointOfInterest> = poiRepository.getPoiBySiteIdAndCategoryUuid(siteId, categoryUuid)
}
