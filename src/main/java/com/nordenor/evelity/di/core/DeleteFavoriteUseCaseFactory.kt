/*
 * Koin definition that builds a DeleteFavoriteUseCase whose only dependency, FavoriteRepository,
 * comes from the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.favorite.DeleteFavoriteUseCase
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class DeleteFavoriteUseCaseFactory : Function2<@ParameterName(
    name = "\$this\$single"
) Scope, @ParameterName(name = "it") ParametersHolder, DeleteFavoriteUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteFavoriteUseCase {
        // The repository is resolved by type with no qualifier, and the parameters passed to
        // invoke are not forwarded.
        return DeleteFavoriteUseCase(scope.get(FavoriteRepository::class, null, null))
    }
}
