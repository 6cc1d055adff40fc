/*
 * Koin definition for GetFavoriteUseCase, fed the unqualified UserPreferenceRepository and
 * FavoriteRepository bindings from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.favorite.GetFavoriteUseCase
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class GetFavoriteUseCaseFactory : Function2<@ParameterName(
    name = "\$this\$single"
) Scope, @ParameterName(name = "it") ParametersHolder, GetFavoriteUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFavoriteUseCase {
        // Arguments are positional, with user preferences first and favorites second.
        // IsFavoriteAlreadyAddedUseCaseFactory passes the same two repositories in the reverse
        // order.
        return GetFavoriteUseCase(scope.get(UserPreferenceRepository::class, null, null),
          scope.get(FavoriteRepository::class, null, null))
    }
}
