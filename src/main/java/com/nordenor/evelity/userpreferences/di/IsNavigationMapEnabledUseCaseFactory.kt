/*
 * Builds an IsNavigationMapEnabledUseCase from two scope lookups, the UserPreferenceRepository and
 * the RequireCurrentPlaceUseCase. Unlike a factory that needs only the repository, it also depends
 * on another use case, which must itself be resolvable in the same scope.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the IsNavigationMapEnabledUseCase.
 */
internal object IsNavigationMapEnabledUseCaseFactory : Function2<Scope, ParametersHolder, IsNavigationMapEnabledUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsNavigationMapEnabledUseCase {
        // Arguments are resolved left to right, and if either definition is missing, Koin throws
        // before the use case is built.
        return IsNavigationMapEnabledUseCase(
            scope.get<UserPreferenceRepository>(),
            scope.get<RequireCurrentPlaceUseCase>()
        )
    }
}
