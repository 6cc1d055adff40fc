/*
 * Koin definition for GetClosestSiteNameForPlaceUseCase; it pulls SiteRepository,
 * LocationRepository and DistanceCalculator from the scope in one expression and ignores the
 * parameters holder.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.site.GetClosestSiteNameForPlaceUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetClosestSiteNameForPlaceUseCaseDefinition : Function2<Scope, ParametersHolder, GetClosestSiteNameForPlaceUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetClosestSiteNameForPlaceUseCase =
        GetClosestSiteNameForPlaceUseCase(scope.get<SiteRepository>(), scope.get<LocationRepository>(), scope.get<DistanceCalculator>(),)
}
