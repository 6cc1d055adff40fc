package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized

/**
 * Use case responsible for adding a warning instruction
 * when a platform becomes required in the route.
 *
 * The warning instruction is injected as a new instruction
 * instead of directly replacing an existing one.
 */
class AddPlatformWarningUseCase {
    operator fun invoke(instructionsHumanized: List<InstructionHumanized>): List<InstructionHumanized> {
        val updatedInstructions = mutableListOf<InstructionHumanized>()

        // The loop reads only the input list, so inserted warnings never trigger further warnings.
        // Example: platforms [null, P, P, null, P] get warnings before the second and fifth
        // instructions.
        instructionsHumanized.forEachIndexed { index, currentInstruction ->
            val shouldAddWarningBeforeFirst =
                isPlatformWarningNeededBeforeFirstInstruction(currentInstruction)

            // Here the current instruction has a platform, so the transition check below would be
            // false anyway. Skipping it loses nothing.
            if (shouldAddWarningBeforeFirst) {
                // Insert the warning before keeping the instruction.
                updatedInstructions +=
                    createWarningPlatformInstructionHumanized(currentInstruction.instructionToTriggerAt)
                updatedInstructions += currentInstruction
            } else {
                // Always keep the current instruction without any change
                updatedInstructions += currentInstruction

                // The last instruction has no next one, so nothing is added after it.
                val nextInstruction = instructionsHumanized.getOrNull(index + 1)

                // Add the warning if we cross the "platform" boundary
                val platformWarningNeeded =
                    nextInstruction?.let { isPlatformWarningNeeded(currentInstruction, it) } ?: false

                // The null check only smart-casts nextInstruction. The warning uses the next
                // instruction's location and sits directly before it.
                if (platformWarningNeeded && nextInstruction != null) {
                    updatedInstructions +=
                        createWarningPlatformInstructionHumanized(nextInstruction.instructionToTriggerAt)
                }
            }
        }

        return updatedInstructions
    }

    /**
     * Special case:
     * The first instruction already has a platform.
     * In that case we inject the warning before it.
     */
    private fun isPlatformWarningNeededBeforeFirstInstruction(
        currentInstruction: InstructionHumanized,
    ): Boolean =
        currentInstruction.humanInstruction.action == Action.FirstInstruction &&
                currentInstruction.platform != null

    /**
     * Normal case:
     * warning needed if:
     * - current instruction has no platform
     * - next instruction has a platform
     */
    private fun isPlatformWarningNeeded(
        currentInstruction: InstructionHumanized,
        nextInstruction: InstructionHumanized,
    ): Boolean =
        currentInstruction.platform == null && nextInstruction.platform != null

    private fun createWarningPlatformInstructionHumanized(instructionToTriggerAt: Location): InstructionHumanized =
        InstructionHumanized(
            humanInstruction = HumanInstruction(
                action = Action.WarningPlatform,
                null,
                null
            ),
            null,
            0.0,
            instructionToTriggerAt = instructionToTriggerAt,
        )
}
