/*
 * Supplies Koin with an IsFirstInstructionAnimationEnabledUseCase backed by the
 * UserPreferenceRepository resolved from the same scope, so any repository definition visible in
 * that scope is the one used.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the IsFirstInstructionAnimationEnabledUseCase.
 */
internal object IsFirstInstructionAnimationEnabledUseCaseFactory : Function2<Scope, ParametersHolder, IsFirstInstructionAnimationEnabledUseCase> {
    /**
     * Any parameters supplied with the request are ignored, so the repository is the only input.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsFirstInstructionAnimationEnabledUseCase {
        return IsFirstInstructionAnimationEnabledUseCase(scope.get<UserPreferenceRepository>())
    }
}
