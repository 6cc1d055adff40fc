/*
 * Gives Koin a creator for GetPoiBySiteIdAndCategoryUuidUseCase, backed by the PoiRepository
 * resolved from the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetPoiBySiteIdAndCategoryUuidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetPoiBySiteIdAndCategoryUuidUseCaseFactory : (Scope, ParametersHolder) -> GetPoiBySiteIdAndCategoryUuidUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetPoiBySiteIdAndCategoryUuidUseCase {
        // Each call builds a new use case; the PoiRepository lookup must succeed in this scope.
        return GetPoiBySiteIdAndCategoryUuidUseCase(scope.get<PoiRepository>())
    }
}
