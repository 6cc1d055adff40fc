/*
 * Supplies Koin with a SetGuidingModeUseCase backed by the UserPreferenceRepository found in the
 * scope doing the resolving.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetGuidingModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetGuidingModeUseCase.
 */
internal object SetGuidingModeUseCaseFactory : Function2<Scope, ParametersHolder, SetGuidingModeUseCase> {
    /**
     * Ignores its parameters and builds a new use case on every call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetGuidingModeUseCase {
        return SetGuidingModeUseCase(scope.get<UserPreferenceRepository>())
    }
}
