/*
 * Builds an AddFavoriteUseCase by resolving its five collaborators from the given Koin scope. The
 * class has the Scope-and-parameters shape of a Koin definition lambda, so it can be registered
 * wherever such a lambda is expected.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class AddFavoriteUseCaseFactory : Function2<@ParameterName(
    name = "\$this\$single"
) Scope, @ParameterName(name = "it") ParametersHolder, AddFavoriteUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddFavoriteUseCase {
        // Each lookup asks for the unqualified binding with no parameters. Koin throws here if any
        // of the five types has no such definition.
        return AddFavoriteUseCase(scope.get(UserPreferenceRepository::class, null, null),
          scope.get(GetSiteByIdUseCase::class, null, null),
          scope.get(PoiRepository::class, null, null), scope.get(FavoriteRepository::class, null,
          null), scope.get(Analytics::class, null, null))
    }
}
