/*
 * Koin definition that creates FetchMapOfflineDataUseCase, handing it the MapRepository resolved
 * from the calling scope; nothing is read from the parameters holder.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.MapRepository
import com.nordenor.evelity.domain.usecase.map.FetchMapOfflineDataUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchMapOfflineDataUseCaseDefinition : Function2<Scope, ParametersHolder, FetchMapOfflineDataUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchMapOfflineDataUseCase = FetchMapOfflineDataUseCase(scope.get<MapRepository>())
}
