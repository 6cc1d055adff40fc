/*
 * Supplies a Koin definition that constructs GetCleanDirectionFromBearingUseCase with no
 * dependencies, so the scope and parameters it receives go unused.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.GetCleanDirectionFromBearingUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCleanDirectionFromBearingUseCaseFactory
    : Function2<Scope, ParametersHolder, GetCleanDirectionFromBearingUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCleanDirectionFromBearingUseCase {
        return GetCleanDirectionFromBearingUseCase()
    }
}
