/*
 * Prepares raw instructions for the roadmap in three chained steps: stop counting, then merging
 * infrastructure levels, then merging transport instructions.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

class TransformRawInstructionsRoadmapUseCase(
    private val countNumberOfTransportStopUseCase: CountNumberOfTransportStopUseCase,
    private val mergeInfrastructureLevelsUseCase: MergeInfrastructureLevelsUseCase,
    private val mergeTransportInstructionUseCase: MergeTransportInstructionUseCase
) {
    suspend operator fun invoke(rawInstructions: List<RawInstruction>) : List<RawInstruction>{
        val countTransportStops = countNumberOfTransportStopUseCase(rawInstructions)
        val mergedInfraList = mergeInfrastructureLevelsUseCase(countTransportStops)
        // Transport merging receives the infrastructure-merged list, not the counted list.
        return mergeTransportInstructionUseCase(mergedInfraList)
    }
}
