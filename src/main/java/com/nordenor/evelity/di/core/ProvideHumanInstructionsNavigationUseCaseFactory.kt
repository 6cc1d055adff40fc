/*
 * Builds the ProvideHumanInstructionsNavigationUseCase for Koin by pulling each of its seven
 * routing use cases out of the requesting scope and passing them to its constructor. The object
 * has the same Scope-and-parameters shape as a Koin definition lambda, so a module can use it
 * directly as a definition. Every dependency must already be registered in that scope, or
 * resolution fails when the use case is first requested.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddArrivalAndCurrentStationToTransportInstructionsUseCase
import com.nordenor.evelity.domain.usecase.routing.AddElevatorLobbyArrivalUseCase
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsNavigationUseCase
import com.nordenor.evelity.domain.usecase.routing.CleanEnvironmentsUseCase
import com.nordenor.evelity.domain.usecase.routing.ConvertRawInstructionsToInstructionsHumanizedUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleBuildingTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsNavigationUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProvideHumanInstructionsNavigationUseCaseFactory :
    Function2<Scope, ParametersHolder, ProvideHumanInstructionsNavigationUseCase> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ProvideHumanInstructionsNavigationUseCase =
        ProvideHumanInstructionsNavigationUseCase(
            scope.get<TransformRawInstructionsNavigationUseCase>(),
            scope.get<ConvertRawInstructionsToInstructionsHumanizedUseCase>(),
            scope.get<CleanEnvironmentsUseCase>(),
            scope.get<AddArrivalAndCurrentStationToTransportInstructionsUseCase>(),
            scope.get<AddElevatorLobbyArrivalUseCase>(),
            scope.get<CalculateDistanceBetweenInstructionsNavigationUseCase>(),
            scope.get<HandleBuildingTransitionsUseCase>()
        )
}
