/*
 * Gives Koin a creator for SetCurrentPlaceUseCase, backed by the PlacesRepository resolved from
 * the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SetCurrentPlaceUseCaseFactory : (Scope, ParametersHolder) -> SetCurrentPlaceUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): SetCurrentPlaceUseCase {
        // Each call builds a new use case around the scope's PlacesRepository binding.
        return SetCurrentPlaceUseCase(scope.get<PlacesRepository>())
    }
}
