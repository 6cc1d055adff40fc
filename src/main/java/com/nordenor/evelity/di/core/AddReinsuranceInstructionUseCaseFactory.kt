/*
 * Koin definition that builds an AddReinsuranceInstructionUseCase around the
 * ReinsuranceLocationsGenerator found in the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.reinsurance.AddReinsuranceInstructionUseCase
import com.nordenor.evelity.domain.usecase.routing.reinsurance.ReinsuranceLocationsGenerator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class AddReinsuranceInstructionUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, AddReinsuranceInstructionUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AddReinsuranceInstructionUseCase {
        // The generator is resolved at call time by type only, with no qualifier or parameters. If
        // it is missing, or bound only under a qualifier, Koin throws here.
        return AddReinsuranceInstructionUseCase(
            scope.get(ReinsuranceLocationsGenerator::class, null, null),
        )
    }
}
