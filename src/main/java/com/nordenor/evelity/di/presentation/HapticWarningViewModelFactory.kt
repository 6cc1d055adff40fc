/*
 * Creates a HapticWarningViewModel whose one dependency is resolved from the given Koin scope by
 * its declared parameter type; passed parameters go unused.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.navigationonboarding.HapticWarningViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HapticWarningViewModelFactory : (Scope, ParametersHolder) -> HapticWarningViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        HapticWarningViewModel(
            shouldDisplayHapticFeedbackWarningUseCase = scope.get(),
        )
}
