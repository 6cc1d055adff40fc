/*
 * Supplies Koin with a builder for ComputeStringsMatchingScoreUseCase, which takes no constructor
 * arguments.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelitymultiplatform.usecase.ComputeStringsMatchingScoreUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComputeStringsMatchingScoreUseCaseDefinition : Function2<Scope, ParametersHolder, ComputeStringsMatchingScoreUseCase> {

    /**
     * Neither the scope nor the parameters are read, and every call constructs a new instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ComputeStringsMatchingScoreUseCase = ComputeStringsMatchingScoreUseCase()
}
