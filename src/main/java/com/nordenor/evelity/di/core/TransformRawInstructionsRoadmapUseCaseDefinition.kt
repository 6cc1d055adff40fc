/*
 * Builds TransformRawInstructionsRoadmapUseCase for Koin, giving it the transport-stop counter,
 * the infrastructure-level merger and the transport-instruction merger, each resolved from the
 * invoking scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CountNumberOfTransportStopUseCase
import com.nordenor.evelity.domain.usecase.routing.MergeInfrastructureLevelsUseCase
import com.nordenor.evelity.domain.usecase.routing.MergeTransportInstructionUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsRoadmapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransformRawInstructionsRoadmapUseCaseDefinition : Function2<Scope, ParametersHolder, TransformRawInstructionsRoadmapUseCase> {
  /**
   * CountNumberOfTransportStopUseCaseDefinition and MergeTransportInstructionUseCaseDefinition
   * build two of these dependencies with no arguments; the ParametersHolder is not read.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): TransformRawInstructionsRoadmapUseCase = TransformRawInstructionsRoadmapUseCase(
    countNumberOfTransportStopUseCase = scope.get<CountNumberOfTransportStopUseCase>(),
      mergeInfrastructureLevelsUseCase = scope.get<MergeInfrastructureLevelsUseCase>(),
      mergeTransportInstructionUseCase = scope.get<MergeTransportInstructionUseCase>(),)
}
