/*
 * Gives Koin a creator for GetAllPlacesUseCase, backed by the PlacesRepository resolved from the
 * calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetAllPlacesUseCaseFactory : (Scope, ParametersHolder) -> GetAllPlacesUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetAllPlacesUseCase {
        // Each call builds a new use case around the scope's PlacesRepository binding.
        return GetAllPlacesUseCase(scope.get<PlacesRepository>())
    }
}
