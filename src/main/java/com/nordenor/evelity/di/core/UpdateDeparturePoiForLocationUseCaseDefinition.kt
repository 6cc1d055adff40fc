/*
 * Creates UpdateDeparturePoiForLocationUseCase for Koin from FindSiteInsideBoundsUseCase,
 * FindClosestPoiOnSiteUseCase and NavigationCache, all taken from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.routing.UpdateDeparturePoiForLocationUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateDeparturePoiForLocationUseCaseDefinition : Function2<Scope, ParametersHolder, UpdateDeparturePoiForLocationUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UpdateDeparturePoiForLocationUseCase = UpdateDeparturePoiForLocationUseCase(
        scope.get<FindSiteInsideBoundsUseCase>(),
        scope.get<FindClosestPoiOnSiteUseCase>(),
        scope.get<NavigationCache>(),
    )
}
