/*
 * Gives Koin a creator for ComputeBearingBetweenLocationsUseCase, taking its LocationRepository
 * from the scope that resolves it.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.usecase.routing.ComputeBearingBetweenLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ComputeBearingBetweenLocationsUseCaseFactory : (Scope, ParametersHolder) -> ComputeBearingBetweenLocationsUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): ComputeBearingBetweenLocationsUseCase {
        // LocationRepository must be registered where this scope can reach it, or this lookup
        // fails before construction.
        return ComputeBearingBetweenLocationsUseCase(scope.get<LocationRepository>())
    }
}
