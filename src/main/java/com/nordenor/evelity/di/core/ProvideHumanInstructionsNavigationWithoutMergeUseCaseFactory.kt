/*
 * Supplies a Koin definition for ProvideHumanInstructionsNavigationWithoutMergeUseCase, assembled
 * from seven routing use cases resolved by type from the scope. One of them,
 * ConvertRawToInstructionHumanizedWithoutMergeUseCase, has its own definition that in turn needs
 * the human-instruction creator and the bearing-to-direction use case. All of those must therefore
 * be bound in the scope before this use case can resolve.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddArrivalAndCurrentStationToTransportInstructionsUseCase
import com.nordenor.evelity.domain.usecase.routing.AddElevatorLobbyArrivalUseCase
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsNavigationUseCase
import com.nordenor.evelity.domain.usecase.routing.CleanEnvironmentsUseCase
import com.nordenor.evelity.domain.usecase.routing.ConvertRawToInstructionHumanizedWithoutMergeUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleBuildingTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationWithoutMergeUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsNavigationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProvideHumanInstructionsNavigationWithoutMergeUseCaseFactory
    : Function2<Scope, ParametersHolder, ProvideHumanInstructionsNavigationWithoutMergeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ProvideHumanInstructionsNavigationWithoutMergeUseCase {
        // Arguments are positional, so any reordering here must match the constructor. Compared
        // with the roadmap definition, this one also injects the environment cleaner and the
        // elevator-lobby arrival step. It also uses the arrival-and-current-station variant for
        // transport instructions.
        return ProvideHumanInstructionsNavigationWithoutMergeUseCase(
                scope.get(TransformRawInstructionsNavigationUseCase::class, null, null),
                scope.get(ConvertRawToInstructionHumanizedWithoutMergeUseCase::class, null, null),
                scope.get(CleanEnvironmentsUseCase::class, null, null),
                scope.get(AddArrivalAndCurrentStationToTransportInstructionsUseCase::class, null, null),
                scope.get(AddElevatorLobbyArrivalUseCase::class, null, null),
                scope.get(CalculateDistanceBetweenInstructionsNavigationUseCase::class, null, null),
                scope.get(HandleBuildingTransitionsUseCase::class, null, null)
                )
    }
}
