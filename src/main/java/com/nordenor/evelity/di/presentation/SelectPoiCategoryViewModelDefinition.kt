/*
 * Koin factory for SelectPoiCategoryViewModel. It resolves the POI category and site-by-id use
 * cases from the scope by their parameter types and ignores the parameters holder.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.selectpoicategory.SelectPoiCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectPoiCategoryViewModelDefinition : Function2<Scope, ParametersHolder, SelectPoiCategoryViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = SelectPoiCategoryViewModel(
        getPoiCategoryUseCase = scope.get(),
        getSiteByIdUseCase = scope.get(),
    )
}
