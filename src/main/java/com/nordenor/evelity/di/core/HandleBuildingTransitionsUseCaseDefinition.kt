/*
 * Builds HandleBuildingTransitionsUseCase for Koin by resolving its two collaborating use cases,
 * RequireSiteInsideBoundsUseCase and RequireCurrentPlaceUseCase, from the scope it is invoked
 * with.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleBuildingTransitionsUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HandleBuildingTransitionsUseCaseDefinition : Function2<Scope, ParametersHolder, HandleBuildingTransitionsUseCase> {
  /**
   * Named arguments tie each resolved instance to its constructor parameter, so reordering that
   * constructor does not break this call; runtime parameters are unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HandleBuildingTransitionsUseCase = HandleBuildingTransitionsUseCase(
    requireSiteInsideBoundsUseCase = scope.get<RequireSiteInsideBoundsUseCase>(), 
    requireCurrentPlaceUseCase = scope.get<RequireCurrentPlaceUseCase>(), 
  )
}
