/*
 * Koin factory for PreferenceDisplayViewModel. It resolves five dependencies from the scope by
 * their constructor types and leaves the parameters holder unread.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.settings.preference.display.PreferenceDisplayViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceDisplayViewModelDefinition : Function2<Scope, ParametersHolder, PreferenceDisplayViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PreferenceDisplayViewModel(
        getDisplayIconModeUseCase = scope.get(),
        setDisplayIconModeUseCase = scope.get(),
        getAppThemeUseCase = scope.get(),
        setAppThemeUseCase = scope.get(),
        iconBuilder = scope.get(),
    )
}
