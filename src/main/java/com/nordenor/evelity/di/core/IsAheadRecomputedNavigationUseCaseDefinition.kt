/*
 * Creates IsAheadRecomputedNavigationUseCase for Koin, giving it the RoadmapValidator registered
 * in the calling scope; the parameters holder is not read, and invoke holds no other logic.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.usecase.routing.IsAheadRecomputedNavigationUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsAheadRecomputedNavigationUseCaseDefinition : Function2<Scope, ParametersHolder, IsAheadRecomputedNavigationUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): IsAheadRecomputedNavigationUseCase = IsAheadRecomputedNavigationUseCase(scope.get<RoadmapValidator>())
}
