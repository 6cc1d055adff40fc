package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

/**
 * Splits raw instructions into groups by infrastructure and merges each group that is a level
 * transition into a single instruction targeting the level of the following group.
 */
class MergeInfrastructureLevelsUseCase(
    private val splitRawInstructionsByInfraUseCase: SplitRawInstructionsByInfrastructureUseCase,
    private val getInfrastructureUntilLevelUseCase: GetInfrastructureUntilLevelUseCase
) {
    /**
     * Processes infrastructure-related level transitions.
     * Merges raw instructions of level transitions (including stairs) into a single instruction
     * and keeps the others as is.
     *
     * @param rawInstructions The complete list of raw instructions to process.
     * @return A list of processed infrastructure instructions.
     */
    suspend operator fun invoke(rawInstructions: List<RawInstruction>): List<RawInstruction> {
        val splitRawInstructions = splitRawInstructionsByInfraUseCase(rawInstructions)
        val infraInstructions = mutableListOf<RawInstruction>()

        // Output follows group order, and instructions inside a kept group stay in their original
        // order.
        splitRawInstructions.forEachIndexed { index, rawInstructionsForIndividualInfra ->
            val nextIndex = index + 1
            if (rawInstructionsForIndividualInfra.isNotEmpty()) {
                // Unlike the stairs-aware handling, stairs and stairwells are collapsed here too,
                // so every level-transition group followed by a non-empty group yields exactly one
                // instruction.
                if (isLevelTransition(rawInstructionsForIndividualInfra.first().infrastructure) &&
                    splitRawInstructions.getOrNull(nextIndex)?.isNotEmpty() == true
                ) {
                    // Level transitions: merge raw instructions into one
                    val targetLevel = splitRawInstructions[nextIndex].first().location.level
                    infraInstructions.add(
                        getInfrastructureUntilLevelUseCase(
                            targetLevel,
                            rawInstructionsForIndividualInfra
                        )
                    )
                } else {
                    // Other infra types: keep as is
                    infraInstructions.addAll(rawInstructionsForIndividualInfra)
                }
            }
        }
        return infraInstructions
    }

    // Checks if the infrastructure type corresponds to a level transition
    private fun isLevelTransition(infrastructure: RawInstruction.Infrastructure): Boolean {
        // Adding a type here makes each group of that type that is followed by a non-empty group
        // collapse to one instruction.
        return infrastructure == RawInstruction.Infrastructure.Elevator ||
                infrastructure == RawInstruction.Infrastructure.ElevatorLobby ||
                infrastructure == RawInstruction.Infrastructure.Escalator ||
                infrastructure == RawInstruction.Infrastructure.RampTransition ||
                infrastructure == RawInstruction.Infrastructure.Stairs ||
                infrastructure == RawInstruction.Infrastructure.Stairwell
    }
}
