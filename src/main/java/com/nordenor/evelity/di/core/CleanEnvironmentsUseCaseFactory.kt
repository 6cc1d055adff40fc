/*
 * Gives Koin a creator for CleanEnvironmentsUseCase, built with no injected dependencies.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CleanEnvironmentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CleanEnvironmentsUseCaseFactory : (Scope, ParametersHolder) -> CleanEnvironmentsUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): CleanEnvironmentsUseCase {
        // Each call constructs a new instance, with nothing looked up in the scope.
        return CleanEnvironmentsUseCase()
    }
}
