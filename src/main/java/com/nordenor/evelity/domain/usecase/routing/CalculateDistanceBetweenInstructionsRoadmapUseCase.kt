package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import kotlin.math.roundToInt

/**
 * Use case responsible for calculating and enriching roadmap distances
 * (distance with previous instruction):
 * - compute the distance between one instruction and the previous one
 * - attach that distance to the humanized instruction
 */
class CalculateDistanceBetweenInstructionsRoadmapUseCase(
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
     * - if the previous instruction has an infrastructure -> the instruction is kept unchanged
     */
    private fun updateDistances(instructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return instructions.mapIndexed { index, instruction ->
            // Previous instruction, if any
            val previous = instructions.getOrNull(index - 1)

            // After an instruction with an infrastructure, the distance is not recomputed.
            // Example: [Walk A, Subway B, Walk C] sets B to A→B, and C keeps its incoming
            // distance.
            val updated =
                if (previous != null && previous.humanInstruction.infrastructure == null) {
                    // Rounded with roundToInt, so 7.49 becomes 7 and 7.5 becomes 8. A NaN distance
                    // throws IllegalArgumentException.
                    instruction.setDistanceBetweenCurrentAndPreviousInstruction(previous)
                } else {
                    // No previous walking instruction: keep as is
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
