/*
 * Runs the map repository's offline data fetch, suspending until it finishes and returning
 * nothing.
 */
package com.nordenor.evelity.domain.usecase.map

import com.nordenor.evelity.domain.boundary.MapRepository

class FetchMapOfflineDataUseCase(
    private val mapRepository: MapRepository,
) {
    suspend operator fun invoke() {
        mapRepository.fetchOfflineData()
    }
}
