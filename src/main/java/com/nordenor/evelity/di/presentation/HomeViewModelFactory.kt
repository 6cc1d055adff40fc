/*
 * Assembles a HomeViewModel from nine dependencies, each looked up in the supplied Koin scope by
 * the constructor parameter's type.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.home.HomeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Every invoke builds a new instance; if any of the nine types has no matching definition in
     * the scope, scope.get throws and no ViewModel is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        HomeViewModel(
            getCurrentPlaceUseCase = scope.get(),
            getCurrentPlaceRoadmapHistoryUseCase = scope.get(),
            cleanCurrentPlaceRoadmapHistoryUseCase = scope.get(),
            navigationCache = scope.get(),
            getSiteByIdUseCase = scope.get(),
            getAllPoisUseCase = scope.get(),
            saveSearchResultUseCase = scope.get(),
            retrieveLastSearchResultUseCase = scope.get(),
            searchPoiAndSiteUseCase = scope.get(),
        )
}
