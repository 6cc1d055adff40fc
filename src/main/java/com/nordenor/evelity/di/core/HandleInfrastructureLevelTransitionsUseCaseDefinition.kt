/*
 * Builds HandleInfrastructureLevelTransitionsUseCase for Koin, wiring in three routing use cases
 * resolved from the invoking scope: the raw-instruction splitter, the infrastructure-until-level
 * lookup and the stairs-transition computation.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.ComputeStairsTransitionUseCase
import com.nordenor.evelity.domain.usecase.routing.GetInfrastructureUntilLevelUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleInfrastructureLevelTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.SplitRawInstructionsByInfrastructureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HandleInfrastructureLevelTransitionsUseCaseDefinition : Function2<Scope, ParametersHolder, HandleInfrastructureLevelTransitionsUseCase> {
  /**
   * The splitter goes to the parameter named splitRawInstructionsByInfraUseCase, shorter than its
   * type name; each of the three types needs a Koin definition, or scope.get throws when this
   * runs.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): HandleInfrastructureLevelTransitionsUseCase = HandleInfrastructureLevelTransitionsUseCase(
    splitRawInstructionsByInfraUseCase = scope.get<SplitRawInstructionsByInfrastructureUseCase>(), 
    getInfrastructureUntilLevelUseCase = scope.get<GetInfrastructureUntilLevelUseCase>(), 
    computeStairsTransitionUseCase = scope.get<ComputeStairsTransitionUseCase>(), 
  )
}
