/*
 * Finds the help point nearest to a location: every help point is loaded from the repository and
 * handed to the distance calculator, which picks the closest one.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.ClosestPoiResult
import com.nordenor.evelity.domain.model.ClosestPoiResult.ClosestPoiNotFound
import com.nordenor.evelity.domain.model.ClosestPoiResult.PoiFound
import com.nordenor.evelity.domain.model.Location

class FindClosestHelpPointPoiUseCase(
    private val poiRepository: PoiRepository,
    private val distanceCalculator: DistanceCalculator
) {

    suspend operator fun invoke(location: Location): ClosestPoiResult {

        val helpPoints = poiRepository.getAllHelpPoint()

        return distanceCalculator
            .getClosestPoiToLocationFrom(helpPoints, location)
            .let {
                // A null pick from the calculator becomes ClosestPoiNotFound, and any pick is
                // wrapped in PoiFound.
                if (it == null) ClosestPoiNotFound
                else PoiFound(it)
            }
    }
}
