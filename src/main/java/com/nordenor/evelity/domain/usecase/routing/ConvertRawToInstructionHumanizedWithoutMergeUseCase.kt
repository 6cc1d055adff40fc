/*
 * Turns each raw instruction into exactly one InstructionHumanized, keeping list order and never
 * merging neighbours. For each index it works out a turn direction from the current bearing
 * against the previous raw instruction's bearing. It then passes that direction, the next
 * instruction's level and the previous raw instruction to CreateHumanInstructionUseCase. Finally
 * it wraps the result with fields copied from the raw instruction. The previous direction is fixed
 * at STRAIGHT_AHEAD, so the turn is judged only from the bearing difference.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.RawInstruction

class ConvertRawToInstructionHumanizedWithoutMergeUseCase(
    private val createHumanInstructionUseCase: CreateHumanInstructionUseCase,
    private val getCleanDirectionFromBearingUseCase: GetCleanDirectionFromBearingUseCase
) {
    operator fun invoke(rawInstructions: List<RawInstruction>): List<InstructionHumanized> {
        return rawInstructions.toInstructionsHumanized()
    }

    private fun List<RawInstruction>.toInstructionsHumanized(): List<InstructionHumanized> {
        val humanInstructions: MutableList<InstructionHumanized> = ArrayList()
        // Every instruction is built against a straight ahead previous direction
        val previousDirection: HumanInstruction.Direction = HumanInstruction.Direction.STRAIGHT_AHEAD

        // The first element has no predecessor, so its bearing is compared with 0f; a first
        // bearing of 45 gives a 45° difference.
        forEachIndexed { index, currentRawInstruction ->
            val currentDirection: HumanInstruction.Direction =
                getCleanDirectionFromBearingUseCase(
                    currentRawInstruction,
                    getOrNull(index - 1)?.bearing ?: 0f
                )
            val previousRawInstruction: RawInstruction? = getOrNull(index - 1)
            val nextRawInstruction: RawInstruction? = getOrNull(index + 1)
            // This is null for the last element, so a last element whose infrastructure needs a
            // level change (stairs, elevator, escalator and so on) makes
            // CreateHumanInstructionUseCase fail its checkNotNull.
            val nextLevel: Int? = nextRawInstruction?.location?.level

            val currentHumanInstruction: HumanInstruction = createHumanInstructionUseCase(
                currentRawInstruction,
                previousDirection,
                currentDirection,
                nextLevel,
                previousRawInstruction
            )

            humanInstructions += instructionHumanized(
                currentHumanInstruction,
                currentRawInstruction
            )
        }

        return humanInstructions
    }

    private fun instructionHumanized(
        currentHumanInstruction: HumanInstruction,
        rawInstruction: RawInstruction
    ): InstructionHumanized {
        // The bearing is widened from Float to Double, and the second argument is always null
        // here.
        return InstructionHumanized(
            currentHumanInstruction,
            null,
            rawInstruction.bearing.toDouble(),
            rawInstruction.location,
            rawInstruction.environment,
            rawInstruction.por,
            rawInstruction.levelTransitionInfrastructure,
            platform = rawInstruction.platform
        )
    }
}
