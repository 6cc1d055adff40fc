/*
 * Turns a route's raw instructions into humanized navigation instructions by running the list
 * through seven injected use cases in a fixed order. The raw list is adjusted first, then
 * converted without merging. Several passes then work on the humanized list, and the
 * elevator-lobby pass runs last; its result is returned.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.RawInstruction

class ProvideHumanInstructionsNavigationWithoutMergeUseCase(
    private val transformRawInstructionsUseCase: TransformRawInstructionsNavigationUseCase,
    private val convertRawToHumanUseCase: ConvertRawToInstructionHumanizedWithoutMergeUseCase,
    private val cleanEnvironmentsUseCase: CleanEnvironmentsUseCase,
    private val addTransportDataUseCase: AddArrivalAndCurrentStationToTransportInstructionsUseCase,
    private val addElevatorLobbyArrivalUseCase : AddElevatorLobbyArrivalUseCase,
    private val distanceBetweenInstructions : CalculateDistanceBetweenInstructionsNavigationUseCase,
    private val handleBuildingTransitionsUseCase : HandleBuildingTransitionsUseCase
) {
    /**
     * Each step gets only the previous step's output. The distance pass therefore sees a list
     * whose environments are already cleaned and whose building transitions are already handled.
     * Moving any step changes what every later step receives.
     */
    suspend operator fun invoke(rawInstructions: List<RawInstruction>) : List<InstructionHumanized>{
        val adaptedRawInstructions = transformRawInstructionsUseCase(rawInstructions)
        val readyHumanized = convertRawToHumanUseCase(adaptedRawInstructions)
        val cleanedHumanized = cleanEnvironmentsUseCase(readyHumanized)
        val buildingHandledHumanized = handleBuildingTransitionsUseCase(cleanedHumanized)
        val distanceCalculated = distanceBetweenInstructions(buildingHandledHumanized)
        val instructionsWithTransport = addTransportDataUseCase(distanceCalculated)
        return addElevatorLobbyArrivalUseCase(instructionsWithTransport)
    }
}
