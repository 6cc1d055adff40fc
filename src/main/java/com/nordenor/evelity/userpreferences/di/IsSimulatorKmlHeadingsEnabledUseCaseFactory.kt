/*
 * Creates an IsSimulatorKmlHeadingsEnabledUseCase for Koin, handing it the
 * UserPreferenceRepository taken from the scope that is resolving it.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the IsSimulatorKmlHeadingsEnabledUseCase.
 */
internal object IsSimulatorKmlHeadingsEnabledUseCaseFactory : Function2<Scope, ParametersHolder, IsSimulatorKmlHeadingsEnabledUseCase> {
    /**
     * The parameters holder is never read, so callers cannot override the repository through
     * injection parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsSimulatorKmlHeadingsEnabledUseCase {
        return IsSimulatorKmlHeadingsEnabledUseCase(scope.get<UserPreferenceRepository>())
    }
}
