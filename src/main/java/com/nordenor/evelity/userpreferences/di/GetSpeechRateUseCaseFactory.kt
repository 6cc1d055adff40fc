/*
 * Creates a GetSpeechRateUseCase for Koin, and because a Function2 of scope and parameters is the
 * shape of a Koin definition lambda, this object can be registered as one.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetSpeechRateUseCase.
 */
internal object GetSpeechRateUseCaseFactory : Function2<Scope, ParametersHolder, GetSpeechRateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSpeechRateUseCase {
        // The repository is looked up on each call rather than captured once.
        return GetSpeechRateUseCase(scope.get<UserPreferenceRepository>())
    }
}
