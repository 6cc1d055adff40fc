package com.nordenor.evelity.corenavigation.usecase

import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction

/**
 * Compute the distance covered between departure of the guided navigation and the current instruction.
 */
class ComputeDistanceTravelledSinceDepartureUseCase {

    data class DistanceTravelled(val distanceTravelled: Int, val distanceTravelledPercentage: Float)

    operator fun invoke(
        roadmap: List<MovingNavigationInstruction>,
        currentInstruction: MovingNavigationInstruction,
        pastTravel: DistanceTravelled,
        updateDistanceTravelled: Boolean
    ): DistanceTravelled {
        /**
         * Instructions are matched by trigger location, not by identity. An instruction missing
         * from the roadmap gives 0 metres and 0%.
         */
        if (roadmap.none { it.instructionToTriggerAt == currentInstruction.instructionToTriggerAt }) {
            return noDistanceTravelled()
        }
        val indexOfCurrentInstruction =
            roadmap.indexOfFirst { it.instructionToTriggerAt == currentInstruction.instructionToTriggerAt }

        /**
         * The current leg is added only when asked, so pastTravel must not already include it.
         */
        val distanceTravelled = if (updateDistanceTravelled) {
            pastTravel.distanceTravelled + (currentInstruction.distanceFromPrevious ?: 0)
        } else {
            pastTravel.distanceTravelled
        }

        /**
         * Example: legs 10, 20, 30 with the current on the second leg and a past of 10 give 30
         * travelled, 30 remaining and 0.5. A route of no length gives 0%: the map card's progress
         * bar takes no NaN.
         */
        val remainingDistance = roadmap
            .drop(indexOfCurrentInstruction + 1)
            .sumOf { it.distanceFromPrevious ?: 0 }

        val totalDistance = distanceTravelled + remainingDistance

        return DistanceTravelled(
            distanceTravelled = distanceTravelled,
            distanceTravelledPercentage = if (totalDistance == 0) 0f else distanceTravelled.toFloat() / totalDistance,
        )
    }

    private fun noDistanceTravelled() = DistanceTravelled(0, 0.0f)
}
