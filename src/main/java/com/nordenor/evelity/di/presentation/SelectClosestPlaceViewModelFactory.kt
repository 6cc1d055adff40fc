/*
 * Constructs a SelectClosestPlaceViewModel from six place, site and auth-token use cases, each
 * resolved from the Koin scope by its declared type when invoked.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectClosestPlaceViewModelFactory : (Scope, ParametersHolder) -> SelectClosestPlaceViewModel {
    /**
     * Caller parameters are ignored, and a missing definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SelectClosestPlaceViewModel(
            getAllPlacesByDistanceUseCase = scope.get(),
            getClosestSiteNameForPlaceUseCase = scope.get(),
            setCurrentPlaceUseCase = scope.get(),
            getCurrentPlaceUseCase = scope.get(),
            getCheckUserStillOnSiteUseCase = scope.get(),
            getAuthTokenUseCase = scope.get()
        )
}
