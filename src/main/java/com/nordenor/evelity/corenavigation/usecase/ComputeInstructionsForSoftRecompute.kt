/*
 * Rebuilds the remaining roadmap so guidance can restart from a new departure location. Leading
 * platform warnings and first-instruction entries are removed. Heading-reached sentences are
 * reduced to their plain instruction sentence, and Heading types become Other. A continue-ahead
 * instruction is then put in front, after the original leading warning if there was one; its
 * bearing runs from the departure to the first kept instruction's trigger location.
 */
package com.nordenor.evelity.corenavigation.usecase

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.routing.RoadmapInstructionFactory
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.routing.ComputeBearingBetweenLocationsUseCase

class ComputeInstructionsForSoftRecompute(
    private val computeBearingBetweenLocationsUseCase: ComputeBearingBetweenLocationsUseCase,
    private val roadmapInstructionFactory: RoadmapInstructionFactory,
) {
    operator fun invoke(
        departureLocation: Location,
        navigation: List<MovingNavigationInstruction>
    ): List<MovingNavigationInstruction> {
        if (navigation.isEmpty()) {
            return emptyList()
        }

        // Taken before the drops below so the warning can be put back at the head of the result;
        // if several warnings lead the list, only this first one returns.
        val warningFirstInstruction =
            navigation.firstOrNull() as? WarningPlatformNavigationInstruction
        // Order matters: warnings are dropped before first-instruction entries, so a list that
        // starts with a warning still loses its first instructions. The two map steps change only
        // GuidanceNavigationInstruction items.
        val relevantInstructions = navigation
            .dropWarningFirstInstruction()
            .dropFirstInstructionRelated()
            .dropHeadingReached()
            .dropHeading()

        // When nothing is left after the drops, the whole result is empty, the leading warning
        // included.
        val continueForward = relevantInstructions.firstOrNull()
            ?.let {
                val bearing = computeBearingBetweenLocationsUseCase(
                    departureLocation,
                    it.instructionToTriggerAt

                )
                roadmapInstructionFactory.createSoftRecomputeContinueAheadInstruction(
                    bearing.toDouble(),
                    departureLocation,
                )
            } ?: return emptyList()

        // Example: [warning, first, guidance A, guidance B] gives [warning, continue-ahead, A, B].
        return listOfNotNull(warningFirstInstruction, continueForward) + relevantInstructions
    }

    private fun List<MovingNavigationInstruction>.dropFirstInstructionRelated() = dropWhile {
        it is FirstNavigationInstruction
    }

    private fun List<MovingNavigationInstruction>.dropWarningFirstInstruction() = dropWhile {
        it is WarningPlatformNavigationInstruction
    }

    private fun List<MovingNavigationInstruction>.dropHeadingReached() = map {
        if (it is GuidanceNavigationInstruction && it.sentence is HeadingReachedSentence) {
            it.copy(sentence = (it.sentence as HeadingReachedSentence).currentInstructionSentence)
        } else {
            it
        }
    }

    private fun List<MovingNavigationInstruction>.dropHeading() = map {
        if (it is GuidanceNavigationInstruction && it.type is NavigationInstructionType.Heading) {
            it.copy(type = NavigationInstructionType.Other)
        } else {
            it
        }
    }
}
