/*
 * Creates FindClosestPoiOnSiteUseCase for Koin from three scope lookups: PoiRepository,
 * DistanceCalculator and GetClosestPoiByPoiDistancesUseCase.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.poi.GetClosestPoiByPoiDistancesUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FindClosestPoiOnSiteUseCaseDefinition : Function2<Scope, ParametersHolder, FindClosestPoiOnSiteUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FindClosestPoiOnSiteUseCase = FindClosestPoiOnSiteUseCase(
        scope.get<PoiRepository>(),
        scope.get<DistanceCalculator>(),
        scope.get<GetClosestPoiByPoiDistancesUseCase>(),
    )
}
