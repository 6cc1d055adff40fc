/*
 * Gives Koin a creator for StopLocationUseCase, backed by the LocationProvider resolved from the
 * scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.usecase.location.StopLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StopLocationUseCaseFactory : (Scope, ParametersHolder) -> StopLocationUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): StopLocationUseCase {
        // Each call builds a new use case; LocationProvider must be resolvable in this scope.
        return StopLocationUseCase(scope.get<LocationProvider>())
    }
}
