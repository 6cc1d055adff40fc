package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import kotlin.math.roundToInt

/**
 * Use case responsible for calculating and enriching navigation-related distances
 * (distance with previous instruction):
 * - compute the distance between one instruction and the previous one
 * - attach that distance to the humanized instruction
 */
class CalculateDistanceBetweenInstructionsNavigationUseCase(
    private val distanceCalculator: DistanceCalculator,
) {
    operator fun invoke(instructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return updateDistances(instructions)
    }

    /**
     * Computes the distance between the current instruction and the previous one,
     * then stores the value in meters.
     *
     * Rules:
     * - if no previous instruction exists -> the instruction is kept unchanged
     */
    private fun updateDistances(instructions: List<InstructionHumanized>): List<InstructionHumanized> {
        // Output keeps the size and order of the input. The first instruction keeps whatever
        // distanceInMeters it already had.
        return instructions.mapIndexed { index, instruction ->
            // Previous instruction, if any
            val previous = instructions.getOrNull(index - 1)

            val updated =
                if (previous != null) {
                    // Unlike the roadmap variant, this uses every previous instruction, including
                    // ones with an infrastructure. roundToInt rounds 12.5 to 13 and throws on NaN.
                    instruction
                        .setDistanceBetweenCurrentAndPreviousInstruction(previous)
                } else {
                    // No previous instruction: keep as is
                    instruction
                }

            updated
        }
    }

    /**
     * Computes the distance between the current instruction
     * and the previous one using their coordinates.
     *
     * The result is rounded to the nearest meter.
     */
    private fun InstructionHumanized.setDistanceBetweenCurrentAndPreviousInstruction(
        previousInstructionHumanized: InstructionHumanized
    ): InstructionHumanized =
        this.copy(
            // The distance between current & previous instruction.
            distanceFromPreviousInstruction = distanceCalculator
                .distanceBetweenInMeters(
                    instructionToTriggerAt,
                    previousInstructionHumanized.instructionToTriggerAt
                )
                .roundToInt(),
        )
}
