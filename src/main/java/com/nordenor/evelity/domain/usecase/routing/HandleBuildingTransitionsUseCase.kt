/*
 * Post-processes humanized instructions so that building arrival and exit steps either name the
 * site they happen at or are removed. Each such step reads the current place, and when its
 * parameters disable site-change announcements the step maps to null. Otherwise the site
 * containing the instruction's trigger point supplies the label for a fresh action of the same
 * kind. All other instructions pass through in their original order.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase

class HandleBuildingTransitionsUseCase(
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase
) {
    suspend operator fun invoke(instructionsHumanized: List<InstructionHumanized>): List<InstructionHumanized> {
        return instructionsHumanized
            .map { instructionHumanized ->
                if (instructionHumanized.humanInstruction.action is HumanInstruction.Action.ArrivalBuilding || instructionHumanized.humanInstruction.action is HumanInstruction.Action.ExitBuilding) {
                    // The current place is fetched again for every building step, not once per
                    // call.
                    val currentPlace = requireCurrentPlaceUseCase.invoke()
                    // Building transitions are dropped when the place does not announce site changes
                    if (currentPlace.parameters.announceSiteChange) {
                        addSiteNameToBuilding(instructionHumanized)
                    } else {
                        null
                    }
                } else {
                    instructionHumanized
                }
            }
            .filterNotNull()
    }

    private suspend fun addSiteNameToBuilding(instruction: InstructionHumanized): InstructionHumanized {
        // The site is resolved from the trigger location, so the label is that of the site around
        // where the step fires.
        val site = requireSiteInsideBoundsUseCase.invoke(instruction.instructionToTriggerAt)
        return instruction.copy(
            humanInstruction = instruction
                .humanInstruction
                .copy(
                    action =
                    when (val action = instruction.humanInstruction.action) {
                        is HumanInstruction.Action.ExitBuilding -> HumanInstruction.Action.ExitBuilding(site.label)
                        is HumanInstruction.Action.ArrivalBuilding -> HumanInstruction.Action.ArrivalBuilding(site.label)
                        else -> instruction.humanInstruction.action
                    }
                )
        )
    }
}
