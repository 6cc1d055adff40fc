/*
 * Supplies a Koin definition for ComputeStairsTransitionUseCase, taking the floor repository, the
 * site-bounds check and the infrastructure-until-level use case from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.usecase.routing.ComputeStairsTransitionUseCase
import com.nordenor.evelity.domain.usecase.routing.GetInfrastructureUntilLevelUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComputeStairsTransitionUseCaseFactory
    : Function2<Scope, ParametersHolder, ComputeStairsTransitionUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ComputeStairsTransitionUseCase {
        // Arguments are positional, so their order must match the constructor, and the received
        // ParametersHolder is not forwarded, so parameters given at injection time have no effect
        // here.
        return ComputeStairsTransitionUseCase(scope.get(FloorRepository::class, null, null),
                scope.get(RequireSiteInsideBoundsUseCase::class, null, null),
                scope.get(GetInfrastructureUntilLevelUseCase::class, null, null))
    }
}
