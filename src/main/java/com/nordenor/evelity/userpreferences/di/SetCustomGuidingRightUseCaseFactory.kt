/*
 * Builds a SetCustomGuidingRightUseCase for Koin from the UserPreferenceRepository resolved in the
 * given scope.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingRightUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetCustomGuidingRightUseCase.
 */
internal object SetCustomGuidingRightUseCaseFactory : Function2<Scope, ParametersHolder, SetCustomGuidingRightUseCase> {
    /**
     * Injection parameters are ignored, and the repository is the only input. If no definition
     * exists for it, Koin throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetCustomGuidingRightUseCase {
        return SetCustomGuidingRightUseCase(scope.get<UserPreferenceRepository>())
    }
}
