/*
 * Assembles ProvideHumanInstructionsNavigationMapUseCase for Koin by resolving seven routing use
 * cases from the invoking scope and passing each by name. They cover transforming the raw
 * navigation map, converting raw instructions to humanized ones, cleaning environments, adding
 * arrival and current-station data to transport instructions, adding elevator-lobby arrival,
 * measuring distance between instructions and handling building transitions.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddArrivalAndCurrentStationToTransportInstructionsUseCase
import com.nordenor.evelity.domain.usecase.routing.AddElevatorLobbyArrivalUseCase
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsNavigationUseCase
import com.nordenor.evelity.domain.usecase.routing.CleanEnvironmentsUseCase
import com.nordenor.evelity.domain.usecase.routing.ConvertRawInstructionsToInstructionsHumanizedUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleBuildingTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationMapUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsNavigationMapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProvideHumanInstructionsNavigationMapUseCaseDefinition : Function2<Scope, ParametersHolder, ProvideHumanInstructionsNavigationMapUseCase> {
  /**
   * Some parameter names differ from their types: addTransportDataUseCase receives
   * AddArrivalAndCurrentStationToTransportInstructionsUseCase and distanceBetweenInstructions
   * receives CalculateDistanceBetweenInstructionsNavigationUseCase; the ParametersHolder is
   * unused.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ProvideHumanInstructionsNavigationMapUseCase = ProvideHumanInstructionsNavigationMapUseCase(
    transformRawInstructionsMapUseCase = scope.get<TransformRawInstructionsNavigationMapUseCase>(),
      convertRawToHumanUseCase =
        scope.get<ConvertRawInstructionsToInstructionsHumanizedUseCase>(),
      cleanEnvironmentsUseCase = scope.get<CleanEnvironmentsUseCase>(),
      addTransportDataUseCase =
        scope.get<AddArrivalAndCurrentStationToTransportInstructionsUseCase>(),
      addElevatorLobbyArrivalUseCase = scope.get<AddElevatorLobbyArrivalUseCase>(),
      distanceBetweenInstructions =
        scope.get<CalculateDistanceBetweenInstructionsNavigationUseCase>(),
      handleBuildingTransitionsUseCase = scope.get<HandleBuildingTransitionsUseCase>(),)
}
