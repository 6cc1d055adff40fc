/*
 * Creates a GetGuidingModeUseCase for Koin, wiring in the UserPreferenceRepository found in the
 * scope doing the resolving.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetGuidingModeUseCase.
 */
internal object GetGuidingModeUseCaseFactory : Function2<Scope, ParametersHolder, GetGuidingModeUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetGuidingModeUseCase {
        // Koin throws here if no UserPreferenceRepository definition can be reached from this
        // scope.
        return GetGuidingModeUseCase(scope.get<UserPreferenceRepository>())
    }
}
