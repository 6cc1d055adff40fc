/*
 * Builds the core-navigation IsHeadingTowardsLocationUseCase for Koin, handing it a
 * LocationRepository, a LocationProvider and a NavigationLogger taken from the invoking scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.IsHeadingTowardsLocationUseCase
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsHeadingTowardsLocationUseCaseDefinition : Function2<Scope, ParametersHolder, IsHeadingTowardsLocationUseCase> {
  /**
   * The three lookups run each time this function is invoked, so a type missing from the graph
   * fails at that call; parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): IsHeadingTowardsLocationUseCase = IsHeadingTowardsLocationUseCase(
    locationRepository = scope.get<LocationRepository>(), 
    locationProvider = scope.get<LocationProvider>(), 
    navigationLogger = scope.get<NavigationLogger>(), 
  )
}
