/*
 * Creates RetrieveWhereAmIUseCase for Koin from the FloorRepository and
 * FindSiteInsideBoundsUseCase resolved in the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrieveWhereAmIUseCaseDefinition : Function2<Scope, ParametersHolder, RetrieveWhereAmIUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RetrieveWhereAmIUseCase = RetrieveWhereAmIUseCase(
        scope.get<FloorRepository>(),
        scope.get<FindSiteInsideBoundsUseCase>(),
    )
}
