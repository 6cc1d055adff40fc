/*
 * Supplies a Koin definition for ComputeInstructionsForSoftRecompute by resolving its two
 * collaborators from the calling scope by type, then passing them in constructor order.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.routing.RoadmapInstructionFactory
import com.nordenor.evelity.corenavigation.usecase.ComputeInstructionsForSoftRecompute
import com.nordenor.evelity.domain.usecase.routing.ComputeBearingBetweenLocationsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComputeInstructionsForSoftRecomputeFactory
    : Function2<Scope, ParametersHolder, ComputeInstructionsForSoftRecompute> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ComputeInstructionsForSoftRecompute {
        // A null qualifier and null parameters select the unnamed binding of each type; the
        // bearing use case must come first and the roadmap instruction factory second.
        return ComputeInstructionsForSoftRecompute(scope.get(ComputeBearingBetweenLocationsUseCase::class,
                null,
                null), scope.get(RoadmapInstructionFactory::class, null, null))
    }
}
