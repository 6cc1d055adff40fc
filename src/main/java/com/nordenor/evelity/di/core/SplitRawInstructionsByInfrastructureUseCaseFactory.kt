/*
 * Supplies a Koin definition that creates SplitRawInstructionsByInfrastructureUseCase without
 * dependencies, so it never touches the scope or parameters it receives.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.SplitRawInstructionsByInfrastructureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplitRawInstructionsByInfrastructureUseCaseFactory
    : Function2<Scope, ParametersHolder, SplitRawInstructionsByInfrastructureUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplitRawInstructionsByInfrastructureUseCase {
        return SplitRawInstructionsByInfrastructureUseCase()
    }
}
