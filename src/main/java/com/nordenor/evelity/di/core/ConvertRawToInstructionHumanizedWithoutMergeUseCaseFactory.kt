/*
 * Supplies a Koin definition for ConvertRawToInstructionHumanizedWithoutMergeUseCase, built from
 * the human-instruction creator and the bearing-to-direction use case taken from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.ConvertRawToInstructionHumanizedWithoutMergeUseCase
import com.nordenor.evelity.domain.usecase.routing.CreateHumanInstructionUseCase
import com.nordenor.evelity.domain.usecase.routing.GetCleanDirectionFromBearingUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConvertRawToInstructionHumanizedWithoutMergeUseCaseFactory
    : Function2<Scope, ParametersHolder, ConvertRawToInstructionHumanizedWithoutMergeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ConvertRawToInstructionHumanizedWithoutMergeUseCase {
        // Each scope.get call looks up the unqualified binding of its class, and resolution fails
        // with a Koin error if no such binding can be found.
        return ConvertRawToInstructionHumanizedWithoutMergeUseCase(scope.get(CreateHumanInstructionUseCase::class,
                null,
                null),
                scope.get(GetCleanDirectionFromBearingUseCase::class, null, null))
    }
}
