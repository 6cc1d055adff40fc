/*
 * Gives Koin a creator for GetFloorUseCase, backed by the FloorRepository resolved from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.usecase.routing.GetFloorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetFloorUseCaseFactory : (Scope, ParametersHolder) -> GetFloorUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetFloorUseCase {
        // Each call builds a new use case; FloorRepository must be resolvable in this scope.
        return GetFloorUseCase(scope.get<FloorRepository>())
    }
}
