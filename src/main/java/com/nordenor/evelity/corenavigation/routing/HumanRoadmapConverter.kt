/*
 * Turns a list of humanized instructions into moving navigation instructions for a route ending at
 * a given point of interest. Both public list methods first refresh the factory's preference
 * modes, then convert each instruction through convertToRoadmapStep, which loads the instruction's
 * site and picks a factory method by the instruction's action. The navigation variant also flags
 * every step as a navigation instruction, passes each one its successor and hands the finished
 * list back to the factory for a final pass. The factory's guiding preference mode is read during
 * conversion, so the refresh must come first.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.ElevatorArrival
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase

/**
 * Converts human-readable instructions to roadmap instructions
 */
class HumanRoadmapConverter(
    private val roadmapInstructionFactory: RoadmapInstructionFactory,
    private val sentenceBuilder: SentenceBuilder,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase
) {

    /**
     * Converts human-readable instructions to navigation instructions
     * @param instructions List of human-readable navigation instructions
     * @param arrivalPoi The final destination point of interest
     */
    suspend fun convertToRoadmapInstructions(
        instructions: List<InstructionHumanized>,
        arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        // Runs before any step is built because convertToRoadmapStep reads the factory's
        // guidingPreferenceMode for the first instruction's sentence.
        roadmapInstructionFactory.refreshPreferenceModes()
        return instructions.toRoadmapSteps(arrivalPoi)
    }

    /**
     * Unlike convertToRoadmapInstructions, each step gets the lookahead: with three instructions,
     * indices 0 and 1 receive the instruction after them and index 2 receives null.
     */
    suspend fun convertToNavigationInstructions(
        instructions: List<InstructionHumanized>,
        arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        roadmapInstructionFactory.refreshPreferenceModes()
        return instructions.toNavigationSteps(arrivalPoi)
    }

    /**
     * Converts human-readable instructions to navigation instructions
     */
    private suspend fun List<InstructionHumanized>.toRoadmapSteps(
        arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> =
        map {
            // Roadmap steps keep the defaults, so isNavigationInstruction is false and no next
            // instruction is given.
            convertToRoadmapStep(it, arrivalPoi)
        }

    /**
     * Converts human-readable instructions to navigation instructions
     */
    private suspend fun List<InstructionHumanized>.toNavigationSteps(
        arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> =
        mapIndexed { index, instruction ->
            convertToRoadmapStep(
                instruction,
                arrivalPoi,
                true,
                if (index != lastIndex) this[index + 1] else null
            )
        }.let {
            // Gets the whole converted list only after every step exists, so it can relate each
            // step to the ones after it.
            roadmapInstructionFactory.computeFollowingInstructions(it)
        }

    /**
     * Converts an InstructionHumanized to the appropriate RoadmapStep
     */
    suspend fun convertToRoadmapStep(
        instructionHumanized: InstructionHumanized,
        arrivalPoi: PointOfInterest,
        isNavigationInstruction: Boolean = false,
        nextInstruction: InstructionHumanized? = null
    ): NavigationInstruction.MovingNavigationInstruction {
        // The site is looked up again for every instruction from its trigger's siteUuid, so steps
        // on different sites use their own parameters.
        val site = getSiteByUuidUseCase(
            instructionHumanized.instructionToTriggerAt.siteUuid
        )
        val siteParameters = site.parameters

        // FirstInstruction is matched by equality, while ArrivalElevatorLobby is a type check so
        // its level can be read; all other actions use the generic branch.
        return when (val action = instructionHumanized.humanInstruction.action) {
            HumanInstruction.Action.FirstInstruction -> {
                // Only the first instruction builds its sentence here, using the site's
                // displayFullLevelName setting.
                val sentence = sentenceBuilder.build(
                    instructionHumanized,
                    roadmapInstructionFactory.guidingPreferenceMode,
                    siteParameters.displayFullLevelName
                )
                roadmapInstructionFactory.createFirstNavigationInstruction(
                    instructionHumanized,
                    isNavigationInstruction,
                    nextInstruction,
                    sentence
                )
            }

            is HumanInstruction.Action.ArrivalElevatorLobby -> {
                // Only the level is carried over; the navigation flag, next instruction and
                // arrival POI are not passed to lobby arrivals.
                val pseudoElevator = ElevatorArrival(
                    level = action.level,
                )
                roadmapInstructionFactory.createElevatorLobbyArrivalInstruction(
                    instructionHumanized,
                    pseudoElevator
                )
            }

            else -> {
                // Only this branch forwards arrivalPoi and the site parameters to the factory.
                roadmapInstructionFactory.convertToGenericRoadmapStep(
                    instructionHumanized,
                    arrivalPoi,
                    isNavigationInstruction,
                    nextInstruction,
                    siteParameters
                )
            }
        }
    }
}
