/*
 * Builds a SelectPoiViewModel from the navigation cache, a POI lookup by site and category, and a
 * site lookup, all taken from the Koin scope; parameters go unused.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectPoiViewModelFactory : (Scope, ParametersHolder) -> SelectPoiViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SelectPoiViewModel(
            navigationCache = scope.get(),
            getPoiBySiteIdAndCategoryUuid = scope.get(),
            getSiteByIdUseCase = scope.get(),
        )
}
