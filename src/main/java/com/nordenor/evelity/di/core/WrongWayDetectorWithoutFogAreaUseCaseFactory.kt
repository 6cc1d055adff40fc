/*
 * Koin definition that creates WrongWayDetectorWithoutFogAreaUseCase around the scope's
 * DistanceCalculator, built the same way as the fog-area detector.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.usecase.WrongWayDetectorWithoutFogAreaUseCase
import com.nordenor.evelity.domain.computation.DistanceCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class WrongWayDetectorWithoutFogAreaUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, WrongWayDetectorWithoutFogAreaUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): WrongWayDetectorWithoutFogAreaUseCase {
        // Each invoke constructs a new detector with the calculator resolved at that moment; this
        // class keeps no reference to it.
        return WrongWayDetectorWithoutFogAreaUseCase(
            scope.get(DistanceCalculator::class, null, null),
        )
    }
}
