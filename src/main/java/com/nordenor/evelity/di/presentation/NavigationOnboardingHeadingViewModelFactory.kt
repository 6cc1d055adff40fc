/*
 * Builds NavigationOnboardingHeadingViewModel with one dependency, the use case that records the
 * onboarding heading as already displayed.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingHeadingAlreadyDisplayedUseCase
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingHeadingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [NavigationOnboardingHeadingViewModel]
 */
internal object NavigationOnboardingHeadingViewModelFactory : (Scope, ParametersHolder) -> NavigationOnboardingHeadingViewModel {
    /**
     * The use case is looked up in the given Koin scope on every call. It is passed under the
     * parameter name setHeadingAlreadyDisplayedUseCase, which is shorter than its type's name.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NavigationOnboardingHeadingViewModel(
        setHeadingAlreadyDisplayedUseCase = scope.get<SetOnboardingHeadingAlreadyDisplayedUseCase>(),
    )
}
