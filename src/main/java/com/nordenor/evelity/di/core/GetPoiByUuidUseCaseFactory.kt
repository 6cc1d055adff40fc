/*
 * Gives Koin a creator for GetPoiByUuidUseCase, backed by the PoiRepository resolved from the
 * scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetPoiByUuidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetPoiByUuidUseCaseFactory : (Scope, ParametersHolder) -> GetPoiByUuidUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetPoiByUuidUseCase {
        // Each call constructs a new use case around whatever PoiRepository the scope provides.
        return GetPoiByUuidUseCase(scope.get<PoiRepository>())
    }
}
