/*
 * Prepares raw instructions for navigation. The transport-stop count pass runs first, and its list
 * goes to the infrastructure-level transition handler instead of the merge used by the map and
 * roadmap transforms.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

class TransformRawInstructionsNavigationUseCase(
    private val countNumberOfTransportStopUseCase: CountNumberOfTransportStopUseCase,
    private val handleInfraLevelTransitionsUseCase: HandleInfrastructureLevelTransitionsUseCase
) {
    suspend operator fun invoke(rawInstructions: List<RawInstruction>) : List<RawInstruction>{
        val countTransportStops = countNumberOfTransportStopUseCase(rawInstructions)
        return handleInfraLevelTransitionsUseCase(countTransportStops)
    }

}
