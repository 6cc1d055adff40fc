/*
 * Supplies a Koin definition for ShouldDisplayHapticFeedbackWarningUseCase, combining the settings
 * repository with the navigation-map preference use case, both resolved from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.SettingsRepository
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayHapticFeedbackWarningUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShouldDisplayHapticFeedbackWarningUseCaseFactory
    : Function2<Scope, ParametersHolder, ShouldDisplayHapticFeedbackWarningUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ShouldDisplayHapticFeedbackWarningUseCase {
        // The settings repository comes first and the map-enabled use case second, matching the
        // constructor's positional order.
        return ShouldDisplayHapticFeedbackWarningUseCase(scope.get(SettingsRepository::class,
                null,
                null),
                scope.get(IsNavigationMapEnabledUseCase::class, null, null))
    }
}
