/*
 * Koin definition for IsFavoriteAlreadyAddedUseCase, supplying the same two repositories as the
 * favorite getter but in this use case's own constructor order.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.favorite.IsFavoriteAlreadyAddedUseCase
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class IsFavoriteAlreadyAddedUseCaseFactory : Function2<@ParameterName(
    name = "\$this\$single"
) Scope, @ParameterName(name = "it") ParametersHolder, IsFavoriteAlreadyAddedUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsFavoriteAlreadyAddedUseCase {
        // FavoriteRepository comes first and UserPreferenceRepository second here. Because the two
        // types differ, passing them in the other order would not compile.
        return IsFavoriteAlreadyAddedUseCase(scope.get(FavoriteRepository::class, null, null),
          scope.get(UserPreferenceRepository::class, null, null))
    }
}
