/*
 * Builds a MergeTransportInstructionUseCase for Koin; its constructor takes no arguments, so
 * neither the scope nor the ParametersHolder is consulted.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.MergeTransportInstructionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MergeTransportInstructionUseCaseDefinition : Function2<Scope, ParametersHolder, MergeTransportInstructionUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MergeTransportInstructionUseCase = MergeTransportInstructionUseCase()
}
