/*
 * Supplies Koin with a SetSoundModeUseCase that gets the scope's UserPreferenceRepository as its
 * only dependency.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetSoundModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetSoundModeUseCase.
 */
internal object SetSoundModeUseCaseFactory : Function2<Scope, ParametersHolder, SetSoundModeUseCase> {
    /**
     * Parameters are ignored, and Koin throws if the repository cannot be resolved from this
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetSoundModeUseCase {
        return SetSoundModeUseCase(scope.get<UserPreferenceRepository>())
    }
}
