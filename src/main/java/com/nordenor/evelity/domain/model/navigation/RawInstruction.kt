package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Platform

data class RawInstruction(
    val location: Location, // "Where": location of the warning at the start of the segment.
    val bearing: Float, // Azimuth which the user will reach if it follows the instruction.
    val infrastructure: Infrastructure, // "What": Crossing the next segment requires infrastructure? Caution must be taken in some infrastructures.
    val code: Code = Code.GO,  // The instruction has a special code? Used for verbal instructions (TTS).
    val environment: String? = null, // The segment is inside/outside.
    val por: List<RawPointOfReference>? = null, // Point of references
    val levelTransitionInfrastructure: LevelTransitionInfrastructure? = null,
    val platform: Platform? = null,
    val shouldNotMergeNodeWhenInStraightLine: Boolean = false,
) {
    enum class Code {
        GO,
        CONTINUE,
        ARRIVED,
        FIRST_INSTRUCTION,
    }

    sealed interface Infrastructure {
        object Flat : Infrastructure
        object Building : Infrastructure
        object OutdoorAccess : Infrastructure
        object Ramp : Infrastructure
        object RampTransition : Infrastructure
        object Stairs : Infrastructure
        object Door : Infrastructure
        object Elevator : Infrastructure
        object Crosswalk : Infrastructure
        object FootBridge : Infrastructure
        object Step : Infrastructure
        object Escalator : Infrastructure
        object Travelator : Infrastructure
        object Gate : Infrastructure
        object Stairwell : Infrastructure
        object ElevatorLobby : Infrastructure
        /**
         * Subway and Tram are data classes, so two instances are equal only when their stop counts
         * match.
         */
        sealed interface Transport : Infrastructure {
            data class Subway(val stops: Int) : Transport
            data class Tram(val stops: Int) : Transport
        }
    }

    /**
     * Computed once at construction and left out of equals, hashCode and toString, while copy()
     * recomputes it. Only Flat, Building and OutdoorAccess count as no infrastructure, so every
     * other type, Transport included, counts as one.
     */
    val isInfrastructure: Boolean = infrastructure.let {
        it != Infrastructure.Flat
            && it != Infrastructure.Building
            && it != Infrastructure.OutdoorAccess
    }
}
