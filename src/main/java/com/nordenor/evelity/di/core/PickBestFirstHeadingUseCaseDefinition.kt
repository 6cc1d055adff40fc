/*
 * Builds PickBestFirstHeadingUseCase for Koin from a DistanceCalculator, a LocationRepository and
 * GetSiteByUuidUseCase, each resolved through the scope passed in.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.routing.PickBestFirstHeadingUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PickBestFirstHeadingUseCaseDefinition : Function2<Scope, ParametersHolder, PickBestFirstHeadingUseCase> {
  /**
   * Runtime parameters are ignored, so an instance built here depends only on what the scope
   * resolves.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PickBestFirstHeadingUseCase = PickBestFirstHeadingUseCase(
    distanceCalculator = scope.get<DistanceCalculator>(), 
    locationRepository = scope.get<LocationRepository>(), 
    getSiteByUuidUseCase = scope.get<GetSiteByUuidUseCase>(), 
  )
}
