/*
 * Looks up one floor by level and site id by delegating straight to the floor repository.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.model.Floor

class GetFloorUseCase(
    private val floorRepository: FloorRepository
) {
    suspend operator fun invoke(level: Int, siteId: Int): Floor {
        return floorRepository.getFloorBy(level = level, siteId = siteId)
    }
}
