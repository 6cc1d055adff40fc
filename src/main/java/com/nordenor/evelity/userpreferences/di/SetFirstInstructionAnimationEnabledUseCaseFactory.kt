/*
 * Creates a SetFirstInstructionAnimationEnabledUseCase for Koin, wiring in the
 * UserPreferenceRepository resolved from the calling scope.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetFirstInstructionAnimationEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetFirstInstructionAnimationEnabledUseCase.
 */
internal object SetFirstInstructionAnimationEnabledUseCaseFactory : Function2<Scope, ParametersHolder, SetFirstInstructionAnimationEnabledUseCase> {
    /**
     * As a Function2 of scope and parameters, this object matches Koin's definition lambda type
     * and can be registered directly in a module.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetFirstInstructionAnimationEnabledUseCase {
        return SetFirstInstructionAnimationEnabledUseCase(scope.get<UserPreferenceRepository>())
    }
}
