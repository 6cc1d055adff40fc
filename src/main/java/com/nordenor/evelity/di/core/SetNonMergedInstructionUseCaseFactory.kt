/*
 * Supplies a Koin definition for SetNonMergedInstructionUseCase, backed by the
 * CorrectLocationRepository from the scope; GetErrorTimersUseCase is built from that same
 * repository type.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.usecase.location.SetNonMergedInstructionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetNonMergedInstructionUseCaseFactory
    : Function2<Scope, ParametersHolder, SetNonMergedInstructionUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetNonMergedInstructionUseCase {
        return SetNonMergedInstructionUseCase(scope.get(CorrectLocationRepository::class, null, null))
    }
}
