/*
 * Turns a route's humanized instructions into the moving navigation instructions shown on the map.
 * convertToNavigationInstructions first refreshes the factory's preference modes, then converts
 * each instruction together with the one after it through convertToRoadmapStep. It then hands the
 * whole list to the factory to compute following instructions. convertToRoadmapStep looks up the
 * site of the instruction's trigger point and chooses a factory builder based on the instruction's
 * action.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.ElevatorMapArrival
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

class HumanRoadmapMapConverter(
    private val roadmapInstructionFactory: RoadmapInstructionFactory,
    private val sentenceBuilder: SentenceBuilder,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
) {
    suspend fun convertToNavigationInstructions(
        instructions: List<InstructionHumanized>,
        arrivalPoi: PointOfInterest,
    ): List<MovingNavigationInstruction> {
        // Runs before any step is built, so every step in this call is created after the refresh.
        roadmapInstructionFactory.refreshPreferenceModes()
        return instructions.toNavigationSteps(arrivalPoi)
    }

    private suspend fun List<InstructionHumanized>.toNavigationSteps(
        arrivalPoi: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val rawSteps =
            mapIndexed { index, instructionHumanized ->
                val nextInstruction = getOrNull(index + 1)
                convertToRoadmapStep(
                    instructionHumanized = instructionHumanized,
                    arrivalPoi = arrivalPoi,
                    isNavigationInstruction = true,
                    nextInstruction = nextInstruction,
                )
            }
        // Each raw step is built on its own, in input order; linking a step to the ones after it
        // is left to the factory here.
        return roadmapInstructionFactory.computeFollowingInstructions(rawSteps)
    }

    suspend fun convertToRoadmapStep(
        instructionHumanized: InstructionHumanized,
        arrivalPoi: PointOfInterest,
        isNavigationInstruction: Boolean = false,
        nextInstruction: InstructionHumanized? = null,
    ): MovingNavigationInstruction {
        // The site is fetched for every instruction, but its parameters are only passed on in the
        // generic branch below.
        val lightSite =
            getSiteByUuidUseCase(instructionHumanized.instructionToTriggerAt.siteUuid)
        val parameters = lightSite.parameters

        return when (val action = instructionHumanized.humanInstruction.action) {
            HumanInstruction.Action.FirstInstruction -> {
                val sentence =
                    sentenceBuilder.buildMapFirstInstructionSentence(nextInstruction = nextInstruction)
                roadmapInstructionFactory.createFirstNavigationInstruction(
                    instructionHumanized = instructionHumanized,
                    isNavigationInstruction = isNavigationInstruction,
                    nextInstruction = nextInstruction,
                    sentence = sentence,
                )
            }

            is HumanInstruction.Action.ArrivalElevatorLobby -> {
                // Only the lobby's level is carried over from the action into the map arrival.
                val elevatorMapArrival =
                    ElevatorMapArrival(
                        level = action.level,
                    )
                roadmapInstructionFactory.createElevatorLobbyArrivalInstruction(instructionHumanized, elevatorMapArrival)
            }

            else -> {
                // Every action other than the two above, including any added later, falls through
                // to this generic conversion.
                roadmapInstructionFactory.convertToGenericRoadmapStep(
                    instructionHumanized = instructionHumanized,
                    arrivalPoi = arrivalPoi,
                    isNavigationInstruction = isNavigationInstruction,
                    nextInstruction = nextInstruction,
                    siteParameters = parameters,
                )
            }
        }
    }
}
