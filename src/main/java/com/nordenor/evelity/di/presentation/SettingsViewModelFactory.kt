/*
 * Builds SettingsViewModel with the single use case that tells whether developer mode is on, taken
 * from a Koin scope.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.presentation.scenario.settings.SettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    /**
     * The same IsDeveloperModeEnabledUseCase type also feeds PreferencesDeveloperViewModel, which
     * is built alongside SetDeveloperModeEnabledUseCase.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SettingsViewModel(
        isDeveloperModeEnabledUseCase = scope.get<IsDeveloperModeEnabledUseCase>(),
    )
}
