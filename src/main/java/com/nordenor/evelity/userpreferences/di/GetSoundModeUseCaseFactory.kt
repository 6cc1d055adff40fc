/*
 * Builds a GetSoundModeUseCase from the UserPreferenceRepository resolved in the Koin scope, and
 * keeps no state, so one shared object can serve every resolution.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetSoundModeUseCase.
 */
internal object GetSoundModeUseCaseFactory : Function2<Scope, ParametersHolder, GetSoundModeUseCase> {
    /**
     * Injection parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSoundModeUseCase {
        return GetSoundModeUseCase(scope.get<UserPreferenceRepository>())
    }
}
