/*
 * Builds a DepartureViewModel by pulling each constructor dependency from the Koin scope at call
 * time; the ParametersHolder argument is ignored, so no runtime parameters reach the ViewModel.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DepartureViewModelFactory : (Scope, ParametersHolder) -> DepartureViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DepartureViewModel(
            navigationCache = scope.get(),
            getShortAccurateLocationOrTimeoutUseCase = scope.get(),
            getFavoriteUseCase = scope.get(),
            findSiteInsideBoundsUseCase = scope.get(),
        )
}
