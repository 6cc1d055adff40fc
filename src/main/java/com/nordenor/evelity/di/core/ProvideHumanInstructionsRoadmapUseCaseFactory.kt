/*
 * Supplies a Koin definition for ProvideHumanInstructionsRoadmapUseCase from five routing use
 * cases resolved by type from the scope. It shares HandleBuildingTransitionsUseCase with the
 * navigation definition. The transform, conversion, station and distance steps use their
 * roadmap-specific variants.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddCurrentStationToTransportInstructionUseCase
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsRoadmapUseCase
import com.nordenor.evelity.domain.usecase.routing.ConvertRawInstructionsToInstructionsHumanizedUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleBuildingTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsRoadmapUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsRoadmapUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProvideHumanInstructionsRoadmapUseCaseFactory
    : Function2<Scope, ParametersHolder, ProvideHumanInstructionsRoadmapUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProvideHumanInstructionsRoadmapUseCase {
        // Constructor arguments are positional, and a missing binding for any of the five types
        // makes resolution fail. The received ParametersHolder is not forwarded, so each
        // dependency is obtained without parameters.
        return ProvideHumanInstructionsRoadmapUseCase(scope.get(TransformRawInstructionsRoadmapUseCase::class,
                null,
                null),
                scope.get(ConvertRawInstructionsToInstructionsHumanizedUseCase::class, null, null),
                scope.get(AddCurrentStationToTransportInstructionUseCase::class, null, null),
                scope.get(CalculateDistanceBetweenInstructionsRoadmapUseCase::class, null, null),
                scope.get(HandleBuildingTransitionsUseCase::class, null, null))
    }
}
