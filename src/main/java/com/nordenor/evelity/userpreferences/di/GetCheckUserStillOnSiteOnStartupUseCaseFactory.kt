/*
 * Supplies Koin with a GetCheckUserStillOnSiteOnStartupUseCase whose only dependency, the
 * UserPreferenceRepository, is resolved from the calling scope when the use case is created.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.userpreferences.GetCheckUserStillOnSiteOnStartupUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetCheckUserStillOnSiteOnStartupUseCase.
 */
internal object GetCheckUserStillOnSiteOnStartupUseCaseFactory : Function2<Scope, ParametersHolder, GetCheckUserStillOnSiteOnStartupUseCase> {
    /**
     * The parameters holder is ignored, and a new use case is built on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCheckUserStillOnSiteOnStartupUseCase {
        return GetCheckUserStillOnSiteOnStartupUseCase(scope.get<UserPreferenceRepository>())
    }
}
