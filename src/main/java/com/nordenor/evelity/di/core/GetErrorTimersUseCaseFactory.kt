/*
 * Supplies a Koin definition for GetErrorTimersUseCase, built around the CorrectLocationRepository
 * resolved from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.usecase.location.GetErrorTimersUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetErrorTimersUseCaseFactory
    : Function2<Scope, ParametersHolder, GetErrorTimersUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetErrorTimersUseCase {
        // The repository is looked up by type alone, with no qualifier and no parameters.
        return GetErrorTimersUseCase(scope.get(CorrectLocationRepository::class, null, null))
    }
}
