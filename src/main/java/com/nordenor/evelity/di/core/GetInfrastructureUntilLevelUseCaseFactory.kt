/*
 * Supplies a Koin definition for GetInfrastructureUntilLevelUseCase from the floor repository and
 * the site-bounds check found in the scope. The same two types, in the same order, also feed
 * ComputeStairsTransitionUseCase, whose definition additionally requires this use case.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.usecase.routing.GetInfrastructureUntilLevelUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetInfrastructureUntilLevelUseCaseFactory
    : Function2<Scope, ParametersHolder, GetInfrastructureUntilLevelUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInfrastructureUntilLevelUseCase {
        return GetInfrastructureUntilLevelUseCase(scope.get(FloorRepository::class, null, null),
                scope.get(RequireSiteInsideBoundsUseCase::class, null, null))
    }
}
