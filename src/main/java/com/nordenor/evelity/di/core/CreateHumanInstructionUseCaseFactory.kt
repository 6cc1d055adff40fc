/*
 * Gives Koin a creator for CreateHumanInstructionUseCase, which is constructed without any
 * dependencies.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CreateHumanInstructionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateHumanInstructionUseCaseFactory : (Scope, ParametersHolder) -> CreateHumanInstructionUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): CreateHumanInstructionUseCase {
        // Each call returns a new instance; nothing is resolved from the scope.
        return CreateHumanInstructionUseCase()
    }
}
