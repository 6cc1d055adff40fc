/*
 * Prepares raw instructions for the navigation map. The transport-stop count pass runs first, and
 * its list is passed to the infrastructure-level merge, whose result is returned.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

class TransformRawInstructionsNavigationMapUseCase(
    private val countNumberOfTransportStopUseCase: CountNumberOfTransportStopUseCase,
    private val mergeInfrastructureLevelsUseCase: MergeInfrastructureLevelsUseCase
) {
    suspend operator fun invoke(rawInstructions: List<RawInstruction>) : List<RawInstruction>{
        val countTransportStops = countNumberOfTransportStopUseCase(rawInstructions)
        return mergeInfrastructureLevelsUseCase(countTransportStops)
    }
}
