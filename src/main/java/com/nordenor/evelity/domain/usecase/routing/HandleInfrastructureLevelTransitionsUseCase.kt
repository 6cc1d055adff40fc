package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

/**
 * Handles infrastructure level transitions by either keeping raw instructions
 * or computing stairs transitions based on infrastructure types.
 */
class HandleInfrastructureLevelTransitionsUseCase(
    private val splitRawInstructionsByInfraUseCase: SplitRawInstructionsByInfrastructureUseCase,
    private val getInfrastructureUntilLevelUseCase: GetInfrastructureUntilLevelUseCase,
    private val computeStairsTransitionUseCase: ComputeStairsTransitionUseCase
) {

    /**
     * Processes infrastructure-related level transitions.
     * Computes stairs transitions for stairwells/stairs and abstracts other level transitions
     * into a single instruction; other infrastructures are kept as is.
     *
     * @param rawInstructions The complete list of raw instructions to process.
     * @return A list of processed infrastructure instructions.
     */
    suspend operator fun invoke(rawInstructions: List<RawInstruction>): List<RawInstruction> {
        // Groups keep the input order, so the group right after a level transition is where it
        // ends.
        val splitRawInstructions = splitRawInstructionsByInfraUseCase(rawInstructions)
        val infraInstructions = mutableListOf<RawInstruction>()

        splitRawInstructions.forEachIndexed { index, rawInstructionsForIndividualInfra ->
            val nextIndex = index + 1
            // Empty groups add nothing to the output.
            if (rawInstructionsForIndividualInfra.isNotEmpty()) {
                // Stairs and stairwells are checked first. The two type sets share no member, so
                // the order of the checks does not change the result.
                if (isLevelTransitionWithIntermediates(rawInstructionsForIndividualInfra.first().infrastructure) &&
                    splitRawInstructions.getOrNull(nextIndex)?.isNotEmpty() == true
                ) {
                    // Stairs: compute the transition up to the level of the next group.
                    val targetLevel = splitRawInstructions[nextIndex].first().location.level
                    infraInstructions.addAll(
                        computeStairsTransitionUseCase(
                            targetLevel,
                            rawInstructionsForIndividualInfra
                        )
                    )
                } else if (isLevelTransition(rawInstructionsForIndividualInfra.first().infrastructure) &&
                    splitRawInstructions.getOrNull(nextIndex)?.isNotEmpty() == true
                ) {
                    // Other level transitions: abstract the raw instructions into a single one.
                    val targetLevel = splitRawInstructions[nextIndex].first().location.level
                    infraInstructions.add(
                        getInfrastructureUntilLevelUseCase(
                            targetLevel,
                            rawInstructionsForIndividualInfra
                        )
                    )
                } else {
                    // Other infra types: keep raw instructions
                    infraInstructions.addAll(rawInstructionsForIndividualInfra)
                }
            }
        }

        return infraInstructions
    }

    // Checks if the infrastructure type corresponds to a level transition that will be computed as an individual item.
    private fun isLevelTransition(infrastructure: RawInstruction.Infrastructure): Boolean {
        // Stairs and Stairwell are left out here so they go through the stairs computation rather
        // than being collapsed into a single instruction.
        return infrastructure == RawInstruction.Infrastructure.Elevator ||
                infrastructure == RawInstruction.Infrastructure.ElevatorLobby ||
                infrastructure == RawInstruction.Infrastructure.Escalator ||
                infrastructure == RawInstruction.Infrastructure.RampTransition
    }

    // Checks if the infrastructure type corresponds to a level transition that includes intermediate levels.
    private fun isLevelTransitionWithIntermediates(infrastructure: RawInstruction.Infrastructure): Boolean {
        return infrastructure == RawInstruction.Infrastructure.Stairs ||
                infrastructure == RawInstruction.Infrastructure.Stairwell
    }
}
