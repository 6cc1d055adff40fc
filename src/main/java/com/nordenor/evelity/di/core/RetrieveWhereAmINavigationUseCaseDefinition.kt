/*
 * Koin definition for RetrieveWhereAmINavigationUseCase, built from GetCurrentLocationUseCase,
 * RetrieveWhereAmIUseCase and FindClosestPoiOnSiteUseCase taken from the scope; the parameters
 * holder is not read.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.location.GetCurrentLocationUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrieveWhereAmINavigationUseCaseDefinition :
    Function2<Scope, ParametersHolder, RetrieveWhereAmINavigationUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RetrieveWhereAmINavigationUseCase = RetrieveWhereAmINavigationUseCase(
        scope.get<GetCurrentLocationUseCase>(),
        scope.get<RetrieveWhereAmIUseCase>(),
        scope.get<FindClosestPoiOnSiteUseCase>(),
    )
}
