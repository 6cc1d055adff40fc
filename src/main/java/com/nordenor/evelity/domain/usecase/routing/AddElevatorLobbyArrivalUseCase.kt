package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Infrastructure
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized

/**
 * Business rule:
 * - When an elevator lobby is reached (Infrastructure.ElevatorLobby),
 *   an instruction reflecting the arrival on the level of the next instruction
 *   is added right after it.
 */
class AddElevatorLobbyArrivalUseCase {
    operator fun invoke(humanInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return addElevatorLobbyArrival(humanInstructions)
    }

    /**
     * Goal: It adds an elevator lobby arrival instruction after each elevator lobby
     * instruction, on the level and at the location of the next instruction.
     */
    private fun addElevatorLobbyArrival(humanInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        // Gets one extra element per elevator lobby. Example: [Lobby, Walk on level 2] becomes
        // [Lobby, ArrivalElevatorLobby(level 2), Walk].
        val updatedHumanInstructions = mutableListOf<InstructionHumanized>()

        humanInstructions.forEachIndexed { index, humanInstruction ->
            val isNotAnElevatorLobby = humanInstruction.isNotAnElevatorLobby()

            if (isNotAnElevatorLobby) {
                // Not an elevator lobby. Keep as is.
                updatedHumanInstructions.add(humanInstruction)
            } else {
                // Keep the current elevator lobby instruction.
                updatedHumanInstructions.add(humanInstruction)

                // Throws IndexOutOfBoundsException when a lobby is the last instruction, so a
                // lobby must always be followed by another instruction.
                val nextHumanInstruction = humanInstructions[index + 1]

                // Takes the level and location of the next instruction, so it triggers where that
                // one does. It is never checked as a lobby, because the loop reads the input list.
                val elevatorLobbyArrivalHumanInstruction =
                    InstructionHumanized(
                        humanInstruction = HumanInstruction(
                            action = Action.ArrivalElevatorLobby(level = nextHumanInstruction.instructionToTriggerAt.level),
                            null,
                            null
                        ),
                        null,
                        0.0,
                        instructionToTriggerAt = nextHumanInstruction.instructionToTriggerAt
                    )

                // Add the calculated instruction.
                updatedHumanInstructions.add(element = elevatorLobbyArrivalHumanInstruction)
            }
        }

        return updatedHumanInstructions
    }

    /**
     * Check whether the instruction is not an elevator lobby.
     */
    private fun InstructionHumanized.isNotAnElevatorLobby(): Boolean =
        humanInstruction.infrastructure !is Infrastructure.ElevatorLobby
}
