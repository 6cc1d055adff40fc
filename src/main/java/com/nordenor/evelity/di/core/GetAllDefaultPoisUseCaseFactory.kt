/*
 * Gives Koin a creator for GetAllDefaultPoisUseCase, backed by the PoiRepository resolved from the
 * scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetAllDefaultPoisUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetAllDefaultPoisUseCaseFactory : (Scope, ParametersHolder) -> GetAllDefaultPoisUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetAllDefaultPoisUseCase {
        // Each call builds a new use case around whatever PoiRepository the scope provides.
        return GetAllDefaultPoisUseCase(scope.get<PoiRepository>())
    }
}
