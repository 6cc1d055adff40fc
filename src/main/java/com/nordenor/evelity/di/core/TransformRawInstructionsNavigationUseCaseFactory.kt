/*
 * Koin definition for TransformRawInstructionsNavigationUseCase. It shares
 * CountNumberOfTransportStopUseCase with the map variant but takes
 * HandleInfrastructureLevelTransitionsUseCase in place of the merge use case.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CountNumberOfTransportStopUseCase
import com.nordenor.evelity.domain.usecase.routing.HandleInfrastructureLevelTransitionsUseCase
import com.nordenor.evelity.domain.usecase.routing.TransformRawInstructionsNavigationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class TransformRawInstructionsNavigationUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, TransformRawInstructionsNavigationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): TransformRawInstructionsNavigationUseCase {
        // The order follows the constructor, with the stop counter first and the level-transition
        // handler second. Both are fetched by type without a qualifier, and Koin throws if either
        // is missing.
        return TransformRawInstructionsNavigationUseCase(
            scope.get(CountNumberOfTransportStopUseCase::class, null, null),
            scope.get(HandleInfrastructureLevelTransitionsUseCase::class, null, null),
        )
    }
}
