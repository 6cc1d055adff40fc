package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence

/**
 * Wraps the sentence of the Heading instruction with a heading reached announcement.
 */
class HeadingReachedProvider {

    /**
     * Sets a heading reached sentence to the instruction paired with a Heading type.
     *
     * @param navigationInstructions The instructions of the route.
     * @return The list containing the instructions edited with the Heading Reached announcement.
     */
    fun execute(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        // Two or fewer instructions are returned unchanged. This also guarantees that index 1
        // exists below.
        if (navigationInstructions.size <= 2 ) return navigationInstructions

        val headingInstruction =
            navigationInstructions.firstOrNull { it.type is NavigationInstructionType.Heading }

        // Only the first Heading instruction is changed, in place, and the same list is returned.
        headingInstruction
            ?.takeIf {
                shouldAddHeadingReachedInstruction(navigationInstructions)
            }
            ?.let {
                // The existing sentence is wrapped, so running execute twice nests the
                // announcement twice.
                it.sentence = HeadingReachedSentence(
                        currentInstructionSentence = it.sentence
                )
            }
        return navigationInstructions
    }

    private fun shouldAddHeadingReachedInstruction(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>
    ): Boolean {
        // This tests the list's first element, not the Heading instruction itself.
        val isFirstInstruction: Boolean =
            navigationInstructions.first() is
                    NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
        val secondInstructionIsNotEndOfSegment: Boolean =
            navigationInstructions[1].positionType !is NavigationInstructionPositionType.End

        return isFirstInstruction && secondInstructionIsNotEndOfSegment
    }
}
