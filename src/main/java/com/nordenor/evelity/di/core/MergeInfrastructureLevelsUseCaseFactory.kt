/*
 * Koin definition that assembles MergeInfrastructureLevelsUseCase from two other use cases,
 * SplitRawInstructionsByInfrastructureUseCase and GetInfrastructureUntilLevelUseCase, both taken
 * from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.GetInfrastructureUntilLevelUseCase
import com.nordenor.evelity.domain.usecase.routing.MergeInfrastructureLevelsUseCase
import com.nordenor.evelity.domain.usecase.routing.SplitRawInstructionsByInfrastructureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class MergeInfrastructureLevelsUseCaseFactory : Function2<@ParameterName(
    name = "\$this\$single"
) Scope, @ParameterName(name = "it") ParametersHolder, MergeInfrastructureLevelsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MergeInfrastructureLevelsUseCase {
        // Both collaborators must themselves be registered in Koin. Resolving them may in turn
        // build their own dependencies, so a failure deeper in that chain surfaces from this call.
        return MergeInfrastructureLevelsUseCase(scope.get(SplitRawInstructionsByInfrastructureUseCase::class,
          null, null), scope.get(GetInfrastructureUntilLevelUseCase::class, null, null))
    }
}
