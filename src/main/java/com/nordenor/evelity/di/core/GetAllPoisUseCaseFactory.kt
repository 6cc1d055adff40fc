/*
 * Gives Koin a creator for GetAllPoisUseCase, backed by the PoiRepository resolved from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetAllPoisUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetAllPoisUseCaseFactory : (Scope, ParametersHolder) -> GetAllPoisUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetAllPoisUseCase {
        // Each call constructs a new use case around the scope's PoiRepository.
        return GetAllPoisUseCase(scope.get<PoiRepository>())
    }
}
