/*
 * Gives Koin a creator for AddCurrentStationToTransportInstructionUseCase, wiring in the
 * RequireSiteInsideBoundsUseCase resolved from the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddCurrentStationToTransportInstructionUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddCurrentStationToTransportInstructionUseCaseFactory : (Scope, ParametersHolder) -> AddCurrentStationToTransportInstructionUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): AddCurrentStationToTransportInstructionUseCase {
        // Each call builds a new instance, so RequireSiteInsideBoundsUseCase must already be
        // resolvable in this scope.
        return AddCurrentStationToTransportInstructionUseCase(scope.get<RequireSiteInsideBoundsUseCase>())
    }
}
