/*
 * Describes one navigation step as an action plus an optional direction and an optional
 * infrastructure element. Both are nullable, so an instruction can carry an action alone. Cases
 * without data are singleton objects, and cases with data are data classes, so two instructions
 * compare equal when their names, levels, directions and stop counts match.
 */
package com.nordenor.evelity.domain.model.navigation

data class HumanInstruction(val action: Action, val direction: Direction?, val infrastructure: Infrastructure?) {
    sealed class Action {
        object Go : Action()
        object GoUp : Action()
        object GoDown : Action()
        object Turn : Action()
        object Continue : Action()
        object Take : Action()
        object Cross : Action()
        object Through : Action()
        object Arrival : Action()
        data class ArrivalTransport(val siteName: String = "") : Action()
        object FirstInstruction : Action()
        object OutdoorAccess : Action()
        object WarningPlatform : Action()
        data class ArrivalBuilding(val siteName: String = "") : Action()
        data class ExitBuilding(val siteName: String = "") : Action()
        /**
         * The level has no default, so every elevator-lobby arrival must state one.
         */
        data class ArrivalElevatorLobby(val level: Int) : Action()
    }

    enum class Direction {
        STRAIGHT_AHEAD, LEFT, RIGHT,
        SLIGHTLY_RIGHT, SLIGHTLY_LEFT,
        STRONGLY_RIGHT, STRONGLY_LEFT,
        BACK, UP, DOWN, UNKNOWN
    }

    sealed class Infrastructure {
        object Door : Infrastructure()
        object Gate : Infrastructure()
        object Step : Infrastructure()
        object Ramp : Infrastructure()
        object Crosswalk : Infrastructure()
        object FootBridge : Infrastructure()
        object Travelator : Infrastructure()
        /**
         * This direction belongs to the infrastructure and is separate from the instruction's own
         * nullable direction.
         */
        data class Elevator(val direction: Direction) : Infrastructure()
        data class ElevatorLobby(val direction: Direction) : Infrastructure()
        data class RampTransition(val direction: Direction) : Infrastructure()
        data class Stairwell(val direction: Direction) : Infrastructure()
        data class Stairs(val direction: Direction) : Infrastructure()
        data class Escalator(val direction: Direction) : Infrastructure()
        /**
         * Being sealed, a when over Infrastructure can match Transport as a whole or Subway and
         * Tram separately.
         */
        sealed class Transport : Infrastructure() {
            /**
             * Only stopsToArrival is required. Subway and Tram have the same fields, but as
             * distinct data classes they never compare equal.
             */
            data class Subway(
                val stopsToArrival: Int,
                val instructionStation: String = "",
                val arrivalStation: String = "",
                val arrivalPlatformDescription: String? = null) : Transport()
            data class Tram(
                val stopsToArrival: Int,
                val instructionStation: String = "",
                val arrivalStation: String = "",
                val arrivalPlatformDescription: String? = null) : Transport()
        }
    }
}
