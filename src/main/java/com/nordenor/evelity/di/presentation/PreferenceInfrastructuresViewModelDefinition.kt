/*
 * Builds PreferenceInfrastructuresViewModel for Koin by resolving its four dependencies from the
 * scope by parameter type, without reading the parameters holder.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures.PreferenceInfrastructuresViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceInfrastructuresViewModelDefinition : Function2<Scope, ParametersHolder, PreferenceInfrastructuresViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PreferenceInfrastructuresViewModel(
        setInfrastructureElevatorUseCase = scope.get(),
        setInfrastructuresEscalatorUseCase = scope.get(),
        setInfrastructureStairsUseCase = scope.get(),
        getInfrastructurePreferencesUseCase = scope.get(),
    )
}
