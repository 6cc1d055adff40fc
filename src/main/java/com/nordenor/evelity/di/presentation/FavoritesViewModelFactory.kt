/*
 * Builds a FavoritesViewModel for Koin from three dependencies taken from the given scope. The
 * parameters holder is never read, so arguments passed at injection time do not reach the view
 * model.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.core.usecase.favorite.DeleteFavoriteUseCase
import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.presentation.scenario.favorites.FavoritesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoritesViewModelFactory : (Scope, ParametersHolder) -> FavoritesViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FavoritesViewModel {
        // Each scope.get throws if the scope has no binding for that class, so creation fails
        // before the view model exists.
        return FavoritesViewModel(
            getFavoriteUseCase = scope.get(GetFavoriteUseCase::class),
            navigationCache = scope.get(NavigationCache::class),
            deleteFavoriteUseCase = scope.get(DeleteFavoriteUseCase::class),
        )
    }
}
