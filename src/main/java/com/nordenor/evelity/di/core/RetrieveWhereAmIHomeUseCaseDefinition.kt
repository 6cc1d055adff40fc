/*
 * Creates RetrieveWhereAmIHomeUseCase for Koin by composing three other use cases resolved from
 * the scope, so their own definitions run whenever this one does.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.poi.FindClosestPoiOnSiteUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrieveWhereAmIHomeUseCaseDefinition : Function2<Scope, ParametersHolder, RetrieveWhereAmIHomeUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RetrieveWhereAmIHomeUseCase = RetrieveWhereAmIHomeUseCase(
        scope.get<FindClosestPoiOnSiteUseCase>(),
        scope.get<GetShortAccurateLocationOrTimeoutUseCase>(),
        scope.get<RetrieveWhereAmIUseCase>(),
    )
}
