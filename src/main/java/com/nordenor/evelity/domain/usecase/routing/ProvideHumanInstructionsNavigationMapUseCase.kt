/*
 * Turns raw route instructions into the final humanized list through seven use cases in a fixed
 * order: the map transform, humanizing, environment cleaning, building transitions, distances
 * between instructions, transport station data, and elevator lobby arrivals. Each step receives
 * only the previous step's output, so reordering the calls changes what later steps see.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.RawInstruction

class ProvideHumanInstructionsNavigationMapUseCase(
    private val transformRawInstructionsMapUseCase: TransformRawInstructionsNavigationMapUseCase,
    private val convertRawToHumanUseCase: ConvertRawInstructionsToInstructionsHumanizedUseCase,
    private val cleanEnvironmentsUseCase: CleanEnvironmentsUseCase,
    private val addTransportDataUseCase: AddArrivalAndCurrentStationToTransportInstructionsUseCase,
    private val addElevatorLobbyArrivalUseCase: AddElevatorLobbyArrivalUseCase,
    private val distanceBetweenInstructions: CalculateDistanceBetweenInstructionsNavigationUseCase,
    private val handleBuildingTransitionsUseCase: HandleBuildingTransitionsUseCase
) {
    suspend operator fun invoke(rawInstructions: List<RawInstruction>): List<InstructionHumanized> {
        val transformedInstructions =
            transformRawInstructionsMapUseCase.invoke(rawInstructions)
        val humanizedInstructions =
            convertRawToHumanUseCase.invoke(transformedInstructions)
        val cleanedInstructions =
            cleanEnvironmentsUseCase.invoke(humanizedInstructions)

        // Building transitions are handled before distances are computed, so the distance step
        // measures the list this step returns rather than the cleaned one.
        val betweenBuildingsInstructions =
            handleBuildingTransitionsUseCase.invoke(cleanedInstructions)
        val humanizedInstructionsWithDistanceInMeters =
            distanceBetweenInstructions.invoke(betweenBuildingsInstructions)

        // Transport data is added after distances, so this step receives instructions that already
        // carry their distances in meters.
        val instructionsWithTransport =
            addTransportDataUseCase.invoke(humanizedInstructionsWithDistanceInMeters)
       // The elevator lobby step runs last, and its result is returned as is.
       val instructionsWithElevatorLobbyArrival = addElevatorLobbyArrivalUseCase.invoke(instructionsWithTransport)
        return instructionsWithElevatorLobbyArrival

    }
}
