/*
 * Splits a roadmap of moving instructions into pieces for the map. toSplitRoadmap cuts the list at
 * the first instruction sharing the location of a given one. getCurrentLevelPart works in stages.
 * It groups consecutive same-level instructions into parts and stops after the first part holding
 * transport infrastructure. It then picks the part matching the current instruction and level, and
 * widens it with the boundary instructions of its neighbouring parts. The private helpers are
 * reached only from getCurrentLevelPart, in the order splitByLevel, splitOnTransportInterstations,
 * getCurrentPartBy, then getPartWithLevelTransitionInstruction.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence
import com.nordenor.evelity.corenavigation.sentence.MergeBeforeTakeTransport
import com.nordenor.evelity.corenavigation.sentence.TakeTransport
import com.nordenor.evelity.navigation.cartography.presentation.extensions.hasSameLevel
import com.nordenor.evelity.navigation.cartography.presentation.extensions.hasSameLocation

/**
 * Built by toSplitRoadmap; when a split point is found, the instruction at that point ends
 * triggeredInstructions and also starts nextInstructions.
 */
data class SplitRoadmap(
    val triggeredInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    val nextInstructions: List<NavigationInstruction.MovingNavigationInstruction>
)

internal fun List<NavigationInstruction.MovingNavigationInstruction>.toSplitRoadmap(
    instructionToSplitOn: NavigationInstruction.MovingNavigationInstruction?
): SplitRoadmap {
    /**
     * Takes the first matching position only, so a later instruction at the same location never
     * becomes the split point.
     */
    val splitIndex = withIndex().firstOrNull { indexedValue ->
        indexedValue.value.hasSameLocation(instructionToSplitOn)
    }?.index ?: -1

    if (instructionToSplitOn == null || splitIndex == -1) {
        // With no instruction to split on, or no match, the whole roadmap counts as still to come.
        return SplitRoadmap(triggeredInstructions = emptyList(), nextInstructions = this)
    }

    val previous = mutableListOf<NavigationInstruction.MovingNavigationInstruction>()
    val remaining = mutableListOf<NavigationInstruction.MovingNavigationInstruction>()

    /**
     * The two conditions overlap at splitIndex, so the split instruction lands in both lists. With
     * five instructions and splitIndex 2, previous gets indices 0 to 2 and remaining gets 2 to 4.
     */
    forEachIndexed { index, value ->
        if (index <= splitIndex) previous.add(value)
        if (index >= splitIndex) remaining.add(value)
    }

    return SplitRoadmap(triggeredInstructions = previous, nextInstructions = remaining)
}

internal fun List<NavigationInstruction.MovingNavigationInstruction>.getCurrentLevelPart(
    currentInstruction: NavigationInstruction.MovingNavigationInstruction?,
    currentLevel: Int
): List<NavigationInstruction.MovingNavigationInstruction> {
    // The roadmap must not be empty, since splitByLevel starts with first(), which throws on an
    // empty list.
    val roadmapByLevelsSplitOnTransport = splitByLevel().splitOnTransportInterstations()
    // Without a current instruction, the first part is returned as is, with no neighbouring
    // instruction added.
    return currentInstruction?.let { instruction ->
        roadmapByLevelsSplitOnTransport.getCurrentPartBy(instruction, currentLevel)
    } ?: roadmapByLevelsSplitOnTransport.first()
}

/**
 * Keeps the parts up to the first one containing a transport. That part is cut
 * after its last "take transport" instruction, and the following parts are dropped.
 */
private fun List<List<NavigationInstruction.MovingNavigationInstruction>>.splitOnTransportInterstations(): List<List<NavigationInstruction.MovingNavigationInstruction>> {
    val result = mutableListOf<List<NavigationInstruction.MovingNavigationInstruction>>()
    for (navigationInstructions in this) {
        if (navigationInstructions.any { navigationInstruction ->
                navigationInstruction.infrastructureType is InfrastructureType.Transport
            }) {
            // If this part holds no take-transport sentence, dropLastWhile removes every
            // instruction and an empty part is added.
            result.add(navigationInstructions.dropLastWhile { navigationInstruction -> navigationInstruction.isNotTakeTransport() })
            return result
        }
        result.add(navigationInstructions)
    }
    return result
}

private fun List<NavigationInstruction.MovingNavigationInstruction>.splitByLevel(): List<List<NavigationInstruction.MovingNavigationInstruction>> {
    var currentLevel = first().instructionToTriggerAt.level
    val result = mutableListOf<List<NavigationInstruction.MovingNavigationInstruction>>()
    val itemsForLevel = mutableListOf<NavigationInstruction.MovingNavigationInstruction>()
    forEach {
        // A new part starts each time the level changes between consecutive instructions, so
        // levels 0, 0, 1, 1, 0 give three parts: two, two and one instruction.
        if (!it.hasSameLevel(currentLevel)) {
            currentLevel = it.instructionToTriggerAt.level
            // toList copies the items before the shared buffer is cleared and reused; adding
            // itemsForLevel itself would leave every part aliasing the same list.
            result.add(itemsForLevel.toList())
            itemsForLevel.clear()
        }
        itemsForLevel.add(it)
    }
    result.add(itemsForLevel)
    return result
}

private fun List<List<NavigationInstruction.MovingNavigationInstruction>>.getCurrentPartBy(
    currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    currentLevel: Int
): List<NavigationInstruction.MovingNavigationInstruction> {
    // A single part is returned without boundary instructions, because it has no neighbours.
    if (size == 1) return first()
    if (currentInstruction is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction) {
        // EDGE CASE: The current instruction is `MovingNavigationInstruction.FirstNavigationInstruction`.
        // That means the user just started navigating: the first part is used.
        return getPartWithLevelTransitionInstruction(0)
    }

    // Keeps the parts containing the current instruction on the current level,
    // or lying on the current level next to a part containing the current instruction.
    val allPartsOfTheCurrentLevel =
        withIndex().mapNotNull { (index, navigationInstructions) ->
            navigationInstructions.takeIf { partToTest ->
                partToTest.any {
                    it.hasSameLocation(currentInstruction) && it.hasSameLevel(currentLevel)
                } || isOnAdjacentSegment(
                    index = index,
                    segmentToTest = partToTest,
                    currentInstruction = currentInstruction,
                    currentLevel = currentLevel
                )
            }
        }

    // When no part qualifies, an empty list is returned rather than falling back to the first
    // part.
    if (allPartsOfTheCurrentLevel.isEmpty()) {
        return emptyList()
    }

    // indexOf maps the first kept part back to its position, so that its neighbours can be read.
    return getPartWithLevelTransitionInstruction(indexOf(allPartsOfTheCurrentLevel.first()))
}

/**
 * Check if [segmentToTest] is on the [currentLevel] and a segment just before or after it
 * contains the location of [currentInstruction].
 */
private fun List<List<NavigationInstruction.MovingNavigationInstruction>>.isOnAdjacentSegment(
    index: Int,
    segmentToTest: List<NavigationInstruction.MovingNavigationInstruction>,
    currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    currentLevel: Int
): Boolean {
    // Both neighbours are only checked for the current instruction's location, not for its level.
    val isOnCurrentLevel = segmentToTest.any { it.hasSameLevel(currentLevel) }
    // The first and last parts have only one neighbour each, so only that side is tested.
    return if (index == 0) {
        // Test the first element
        isOnCurrentLevel && (getOrNull(index + 1)?.any { adjacentNextSegment ->
            adjacentNextSegment.hasSameLocation(currentInstruction)
        } ?: false)
    } else if (index == lastIndex) {
        // Test the last element
        isOnCurrentLevel && (getOrNull(index - 1)?.any { adjacentPreviousSegment ->
            adjacentPreviousSegment.hasSameLocation(currentInstruction)
        } ?: false)
    } else {
        // Default case, for segment different than the first one ans the last one
        isOnCurrentLevel && ((getOrNull(index - 1)?.any { adjacentPreviousSegment ->
            adjacentPreviousSegment.hasSameLocation(currentInstruction)
        } ?: false) || (getOrNull(index + 1)?.any { adjacentNextSegment ->
            adjacentNextSegment.hasSameLocation(currentInstruction)
        } ?: false))
    }
}

private fun NavigationInstruction.MovingNavigationInstruction.isNotTakeTransport(): Boolean {
    // Unwraps a HeadingReachedSentence so that the instruction it wraps is the one tested.
    val sentence = when (val sentence = sentence) {
        is HeadingReachedSentence -> sentence.currentInstructionSentence
        else -> sentence
    }
    return sentence !is TakeTransport && sentence !is MergeBeforeTakeTransport
}

private fun List<List<NavigationInstruction.MovingNavigationInstruction>>.getPartWithLevelTransitionInstruction(
    partIndex: Int
): List<NavigationInstruction.MovingNavigationInstruction> {
    val segment = get(partIndex)
    // With parts [a, b], [c, d], [e] and partIndex 1, this gives b, the next line gives e, and the
    // result is [b, c, d, e], or [b, c, d] when d is on an elevator or stairwell.
    val lastInstructionBeforeSegment = getOrNull(partIndex - 1)?.lastOrNull()
    val lastInstructionAfterSegment = getOrNull(partIndex + 1)?.firstOrNull()

    val partWithLastInstructionAlone = lastInstructionBeforeSegment + segment
    // Appending a nullable element uses the standard List.plus, which gives a list of nullable
    // items; filterNotNull drops the missing neighbour.
    val partWithFirstAndLastInstruction = lastInstructionBeforeSegment + segment + lastInstructionAfterSegment
    // This calls segment.last(), so the chosen part must not be empty.
    val isLastInstructionTransport = shouldNotDisplayPartAfterInstruction(segment.last())

    return when {
        isLastInstructionTransport -> partWithLastInstructionAlone
        else -> partWithFirstAndLastInstruction.filterNotNull()
    }
}

/**
 * True for elevators, elevator lobbies and stairwells; here it keeps the next part's first
 * instruction out of the chosen part.
 */
fun shouldNotDisplayPartAfterInstruction(
    instruction: NavigationInstruction.MovingNavigationInstruction
): Boolean = instruction.infrastructureType is InfrastructureType.Elevator
        || instruction.infrastructureType is InfrastructureType.ElevatorLobby
        || instruction.infrastructureType is InfrastructureType.StairWell

/**
 * A null receiver adds nothing, so the first part gets no leading instruction.
 */
private operator fun NavigationInstruction.MovingNavigationInstruction?.plus(
    list: List<NavigationInstruction.MovingNavigationInstruction>
): List<NavigationInstruction.MovingNavigationInstruction> = listOfNotNull(this) + list
