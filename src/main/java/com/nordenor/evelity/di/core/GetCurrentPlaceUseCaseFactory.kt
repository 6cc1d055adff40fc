/*
 * Gives Koin a creator for GetCurrentPlaceUseCase, backed by the PlacesRepository resolved from
 * the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetCurrentPlaceUseCaseFactory : (Scope, ParametersHolder) -> GetCurrentPlaceUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetCurrentPlaceUseCase {
        // Each call builds a new use case around whatever PlacesRepository the scope supplies.
        return GetCurrentPlaceUseCase(scope.get<PlacesRepository>())
    }
}
