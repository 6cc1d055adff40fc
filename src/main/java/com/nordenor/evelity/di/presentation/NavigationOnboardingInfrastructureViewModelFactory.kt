/*
 * Builds NavigationOnboardingInfrastructureViewModel with its single dependency, taken from a Koin
 * scope. That dependency is the use case that marks the infrastructure onboarding step as already
 * displayed.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingInfrastructureAlreadyDisplayedUseCase
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingInfrastructureViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [NavigationOnboardingInfrastructureViewModel]
 */
internal object NavigationOnboardingInfrastructureViewModelFactory : (Scope, ParametersHolder) -> NavigationOnboardingInfrastructureViewModel {
    /**
     * The parameter setInfraAlreadyDisplayedUseCase receives
     * SetOnboardingInfrastructureAlreadyDisplayedUseCase. If the scope has no definition for it,
     * Koin throws and no view model is made.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NavigationOnboardingInfrastructureViewModel(
        setInfraAlreadyDisplayedUseCase = scope.get<SetOnboardingInfrastructureAlreadyDisplayedUseCase>(),
    )
}
