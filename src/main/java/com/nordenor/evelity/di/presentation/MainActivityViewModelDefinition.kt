/*
 * Creates the MainActivityViewModel from a Koin scope by resolving both of its dependencies from
 * the constructor's parameter types. The parameters holder passed in by Koin goes unused.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.MainActivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainActivityViewModelDefinition : Function2<Scope, ParametersHolder, MainActivityViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = MainActivityViewModel(
        getAndCompareDataConsentUseCase = scope.get(),
        getAppThemeUseCase = scope.get(),
    )
}
