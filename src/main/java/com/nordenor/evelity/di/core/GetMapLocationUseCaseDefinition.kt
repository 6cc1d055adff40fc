/*
 * Creates GetMapLocationUseCase for Koin from the CorrectLocationRepository found in the calling
 * scope; invoke reads nothing from the parameters holder, so callers need not pass any.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.usecase.map.GetMapLocationUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMapLocationUseCaseDefinition : Function2<Scope, ParametersHolder, GetMapLocationUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetMapLocationUseCase = GetMapLocationUseCase(scope.get<CorrectLocationRepository>())
}
