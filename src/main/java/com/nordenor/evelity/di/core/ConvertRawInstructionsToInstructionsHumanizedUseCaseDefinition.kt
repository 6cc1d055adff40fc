/*
 * Builds ConvertRawInstructionsToInstructionsHumanizedUseCase for Koin by resolving its three
 * collaborators from the given scope and passing them positionally to the constructor.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.routing.ConvertRawInstructionsToInstructionsHumanizedUseCase
import com.nordenor.evelity.domain.usecase.routing.CreateHumanInstructionUseCase
import com.nordenor.evelity.domain.usecase.routing.GetCleanDirectionFromBearingUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConvertRawInstructionsToInstructionsHumanizedUseCaseDefinition :
    Function2<Scope, ParametersHolder, ConvertRawInstructionsToInstructionsHumanizedUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ConvertRawInstructionsToInstructionsHumanizedUseCase = ConvertRawInstructionsToInstructionsHumanizedUseCase(
        scope.get<CreateHumanInstructionUseCase>(),
        scope.get<DistanceCalculator>(),
        scope.get<GetCleanDirectionFromBearingUseCase>(),
    )
}
