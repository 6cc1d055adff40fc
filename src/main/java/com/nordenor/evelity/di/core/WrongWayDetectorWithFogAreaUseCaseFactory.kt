/*
 * Koin definition that builds WrongWayDetectorWithFogAreaUseCase from the scope's
 * DistanceCalculator, the same dependency its without-fog-area counterpart receives.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.usecase.WrongWayDetectorWithFogAreaUseCase
import com.nordenor.evelity.domain.computation.DistanceCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class WrongWayDetectorWithFogAreaUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, WrongWayDetectorWithFogAreaUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): WrongWayDetectorWithFogAreaUseCase {
        // The calculator is resolved by type only. Both wrong-way detectors and the
        // distance-between-instructions use cases therefore resolve the same unqualified
        // DistanceCalculator definition.
        return WrongWayDetectorWithFogAreaUseCase(
            scope.get(DistanceCalculator::class, null, null),
        )
    }
}
