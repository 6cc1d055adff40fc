/*
 * Supplies Koin with a SetCustomGuidingLeftUseCase that receives the scope's
 * UserPreferenceRepository as its only constructor argument.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingLeftUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetCustomGuidingLeftUseCase.
 */
internal object SetCustomGuidingLeftUseCaseFactory : Function2<Scope, ParametersHolder, SetCustomGuidingLeftUseCase> {
    /**
     * The factory keeps no state between calls, so separate resolutions share nothing but the
     * scope they pass in.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetCustomGuidingLeftUseCase {
        return SetCustomGuidingLeftUseCase(scope.get<UserPreferenceRepository>())
    }
}
