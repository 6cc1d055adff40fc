/*
 * Creates a SetSimulatorKmlHeadingsEnabledUseCase for Koin from the UserPreferenceRepository
 * resolved in the scope that requests it.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlHeadingsEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SetSimulatorKmlHeadingsEnabledUseCase.
 */
internal object SetSimulatorKmlHeadingsEnabledUseCaseFactory : Function2<Scope, ParametersHolder, SetSimulatorKmlHeadingsEnabledUseCase> {
    /**
     * The repository lookup happens on each call, so the definition used is whichever one the
     * requesting scope sees.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetSimulatorKmlHeadingsEnabledUseCase {
        return SetSimulatorKmlHeadingsEnabledUseCase(scope.get<UserPreferenceRepository>())
    }
}
