/*
 * Gives Koin a creator for GetPoiCategoryUseCase, which needs both a PoiRepository and a
 * NavigationCache from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.usecase.poi.GetPoiCategoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetPoiCategoryUseCaseFactory : (Scope, ParametersHolder) -> GetPoiCategoryUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): GetPoiCategoryUseCase {
        // Both dependencies are resolved from the same scope, in the order the constructor takes
        // them.
        return GetPoiCategoryUseCase(scope.get<PoiRepository>(), scope.get<NavigationCache>())
    }
}
