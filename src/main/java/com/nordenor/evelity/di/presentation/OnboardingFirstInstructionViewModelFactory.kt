/*
 * Produces an OnboardingFirstInstructionViewModel from a heading provider, a heat-zone feedback
 * use case and a tick handler, each obtained from the Koin scope by type; parameters are unused.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.onboarding.presentation.firstinstruction.OnboardingFirstInstructionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingFirstInstructionViewModelFactory :
    (Scope, ParametersHolder) -> OnboardingFirstInstructionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        OnboardingFirstInstructionViewModel(
            headingProvider = scope.get(),
            retrieveHeatZoneFeedBackUseCase = scope.get(),
            firstInstructionTickHandler = scope.get(),
        )
}
