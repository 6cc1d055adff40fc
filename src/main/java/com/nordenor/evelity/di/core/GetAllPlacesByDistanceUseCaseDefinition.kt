/*
 * Creates GetAllPlacesByDistanceUseCase for Koin, resolving another use case, GetAllPlacesUseCase,
 * alongside DistanceCalculator and LocationRepository from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesByDistanceUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAllPlacesByDistanceUseCaseDefinition : Function2<Scope, ParametersHolder, GetAllPlacesByDistanceUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetAllPlacesByDistanceUseCase = GetAllPlacesByDistanceUseCase(
        scope.get<GetAllPlacesUseCase>(),
        scope.get<DistanceCalculator>(),
        scope.get<LocationRepository>(),
    )
}
