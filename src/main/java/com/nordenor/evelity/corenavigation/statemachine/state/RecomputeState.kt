/*
 * Resolves a departure location when the state is enabled. It suspends on the
 * most-accurate-location use case, which returns either a found location or not-found. A found
 * location is cached as the departure and navigation continues with onNext(). Otherwise onNext
 * receives LocationNotFound.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase

import kotlinx.coroutines.CoroutineScope

internal class RecomputeState(navigationMediator: NavigationMediator,
                     navigationParam: NavigationParam,
                     private val navigationCache: NavigationCache,
                     private val getMostAccurateLocationOrTimeoutUseCase: GetMostAccurateLocationOrTimeoutUseCase,
                     coroutineScope: CoroutineScope) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    override suspend fun onEnable() {
        // Suspends onEnable until the use case settles on a stable location or reports none.
        val departureParam = getMostAccurateLocationOrTimeoutUseCase()
        when(departureParam){
            is StableLocation.StableLocationFound -> {
                // The cache is written before onNext, so the departure is already stored when the
                // transition runs.
                navigationCache.departureLocation = departureParam.location
                // Move on with the found departure location
                onNext()
            }
            StableLocation.StableLocationNotFound -> {
                // No location could be found
                onNext(NavigationParam.LocationNotFound)
            }
        }
    }
}
