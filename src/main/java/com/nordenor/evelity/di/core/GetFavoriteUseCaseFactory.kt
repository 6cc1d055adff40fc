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
    override fun invoke(p1: Scope, p2: ParametersHolder): GetFavoriteUseCase {
        // Argument order matters: preferences repository first, favorites repository second,
        // matching the constructor; both are resolved from the same scope.
        return GetFavoriteUseCase(p1.get(UserPreferenceRepository::class, null, null),
          p1.get(FavoriteRepository::class, null, null))
    }
}
