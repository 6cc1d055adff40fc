/*
 * Koin definition that creates CalculateDistanceBetweenInstructionsRoadmapUseCase from the scope's
 * unqualified DistanceCalculator binding, in the same way as the navigation variant.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.routing.CalculateDistanceBetweenInstructionsRoadmapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class CalculateDistanceBetweenInstructionsRoadmapUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, CalculateDistanceBetweenInstructionsRoadmapUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CalculateDistanceBetweenInstructionsRoadmapUseCase {
        // Koin throws from this lookup if no DistanceCalculator definition is reachable from the
        // scope when the use case is requested.
        return CalculateDistanceBetweenInstructionsRoadmapUseCase(
            scope.get(DistanceCalculator::class, null, null),
        )
    }
}
