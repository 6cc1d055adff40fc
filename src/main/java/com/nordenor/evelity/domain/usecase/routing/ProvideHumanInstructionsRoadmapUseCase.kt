/*
 * Builds the roadmap form of humanized instructions from raw ones by calling five injected use
 * cases in sequence, each fed the previous result. Unlike the navigation pipeline, it uses roadmap
 * variants of the transform and distance steps and has no environment-cleaning or elevator-lobby
 * pass.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.RawInstruction

class ProvideHumanInstructionsRoadmapUseCase(
    private val transformRawInstructionsUseCase: TransformRawInstructionsRoadmapUseCase,
    private val convertRawToHumanUseCase: ConvertRawInstructionsToInstructionsHumanizedUseCase,
    private val addTransportDataUseCase: AddCurrentStationToTransportInstructionUseCase,
    private val distanceBetweenInstructions : CalculateDistanceBetweenInstructionsRoadmapUseCase,
    private val handleBuildingTransitionsUseCase : HandleBuildingTransitionsUseCase
) {
    suspend operator fun invoke(rawInstructions: List<RawInstruction>) : List<InstructionHumanized>{
        val adaptedRawInstructions = transformRawInstructionsUseCase(rawInstructions)
        val readyHumanized = convertRawToHumanUseCase(adaptedRawInstructions)
        val buildingHandledHumanized = handleBuildingTransitionsUseCase(readyHumanized)
        val distanceCalculated = distanceBetweenInstructions(buildingHandledHumanized)
        // Transport station data is added last, to the list that already carries distances.
        return addTransportDataUseCase(distanceCalculated)
    }
}
