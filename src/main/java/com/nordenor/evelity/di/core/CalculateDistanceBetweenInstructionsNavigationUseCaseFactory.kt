/*
 * Koin definition that wraps the scope's DistanceCalculator in a
 * CalculateDistanceBetweenInstructionsNavigationUseCase; it mirrors the roadmap variant, which
 * receives the same calculator type.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsNavigationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class CalculateDistanceBetweenInstructionsNavigationUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, CalculateDistanceBetweenInstructionsNavigationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CalculateDistanceBetweenInstructionsNavigationUseCase {
        // Because the lookup is by type alone, whichever DistanceCalculator is bound without a
        // qualifier is the one this use case gets.
        return CalculateDistanceBetweenInstructionsNavigationUseCase(
            scope.get(DistanceCalculator::class, null, null),
        )
    }
}
