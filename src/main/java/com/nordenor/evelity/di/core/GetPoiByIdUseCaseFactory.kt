/*
 * Gives Koin a creator for GetPoiByIdUseCase, backed by the PoiRepository resolved from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetPoiByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetPoiByIdUseCaseFactory : (Scope, ParametersHolder) -> GetPoiByIdUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetPoiByIdUseCase {
        // Each call constructs a new use case around the scope's PoiRepository binding.
        return GetPoiByIdUseCase(scope.get<PoiRepository>())
    }
}
