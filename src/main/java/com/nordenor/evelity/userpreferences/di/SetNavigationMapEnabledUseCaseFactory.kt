/*
 * Builds a SetNavigationMapEnabledUseCase for Koin using only the scope's
 * UserPreferenceRepository. Unlike the IsNavigationMapEnabledUseCase factory, it needs no
 * RequireCurrentPlaceUseCase.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetNavigationMapEnabledUseCase.
 */
internal object SetNavigationMapEnabledUseCaseFactory : Function2<Scope, ParametersHolder, SetNavigationMapEnabledUseCase> {
    /**
     * Parameters passed at injection time are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetNavigationMapEnabledUseCase {
        return SetNavigationMapEnabledUseCase(scope.get<UserPreferenceRepository>())
    }
}
