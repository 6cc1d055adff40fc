/*
 * Koin definition for TransformRawInstructionsNavigationMapUseCase, combining
 * CountNumberOfTransportStopUseCase with MergeInfrastructureLevelsUseCase, the type
 * MergeInfrastructureLevelsUseCaseFactory builds from its own two dependencies.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CountNumberOfTransportStopUseCase
import com.nordenor.evelity.domain.usecase.routing.MergeInfrastructureLevelsUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsNavigationMapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class TransformRawInstructionsNavigationMapUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, TransformRawInstructionsNavigationMapUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TransformRawInstructionsNavigationMapUseCase {
        // If the merge use case is registered through MergeInfrastructureLevelsUseCaseFactory,
        // resolving it here also resolves its split and level collaborators. In that case all of
        // them must be bound for this call to succeed.
        return TransformRawInstructionsNavigationMapUseCase(
            scope.get(CountNumberOfTransportStopUseCase::class, null, null),
            scope.get(MergeInfrastructureLevelsUseCase::class, null, null),
        )
    }
}
