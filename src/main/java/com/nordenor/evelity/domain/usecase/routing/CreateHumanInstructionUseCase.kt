/*
 * Builds one HumanInstruction (action, optional direction, optional infrastructure) from a raw
 * instruction and its neighbours. The caller supplies the previous and current directions, the
 * next instruction's level and the previous raw instruction. A single ordered when picks the kind
 * of instruction, and the first matching branch wins, so a raw instruction that fits several cases
 * takes the earliest one. Helpers build the action and the infrastructure. For level-changing
 * infrastructure, they compare nextLevel with the current location level to get up or down. The
 * class holds no state, but nextLevel must be non-null whenever a level-changing infrastructure is
 * built.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Direction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Direction.STRAIGHT_AHEAD
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Infrastructure
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RawInstruction.Infrastructure.Building
import com.nordenor.evelity.domain.model.navigation.RawInstruction.Infrastructure.OutdoorAccess
import com.nordenor.evelity.domain.model.navigation.RawInstruction.Infrastructure.Transport

/**
 * Has no fields, so one instance can serve any number of calls.
 */
class CreateHumanInstructionUseCase() {
    operator fun invoke(
        rawInstruction: RawInstruction,
        previousDirection: Direction,
        direction: Direction,
        nextLevel: Int?,
        previousInstruction: RawInstruction?
    ): HumanInstruction {
        return rawInstruction.humanInstructionFromRawInstruction(
            previousDirection,
            direction,
            nextLevel,
            previousInstruction
        )
    }

    /** Construit l'instruction humaine suivant le type d'instruction */
    private fun RawInstruction.humanInstructionFromRawInstruction(
        previousDirection: Direction,
        direction: Direction,
        nextLevel: Int?,
        previousInstruction: RawInstruction?
    ): HumanInstruction {
        // Branch order is a rule: ARRIVED beats everything, and any instruction following a
        // Building becomes ArrivalBuilding even if it is itself stairs or transport. For example,
        // previous Building with current Stairs gives ArrivalBuilding, and nextLevel is never
        // read.
        return when {
            code ==  RawInstruction.Code.ARRIVED ->
                makeArrivedHumanInstruction(if (previousDirection == STRAIGHT_AHEAD) null else previousDirection)
            previousInstruction?.infrastructure == Building ->
                makeArrivalBuildingInstruction()
            this.infrastructure == OutdoorAccess ->
                makeOutdoorAccessInstruction()
            this.infrastructure == Building ->
                makeExitBuildingInstruction(direction)
            // Checked before the generic infrastructure branch, so Subway and Tram get the
            // Take/Continue transport action, not the infrastructure action.
            this.infrastructure is Transport ->
                makeTransportInstruction(previousInstruction)
            this.isInfrastructure ->
                makeInfrastructureInstruction(nextLevel)
            // Reached only if no infrastructure branch matched, so a first instruction that is a
            // door or stairs is built as an infrastructure instruction instead.
            this.code == RawInstruction.Code.FIRST_INSTRUCTION ->
                makeFirstInstruction(previousDirection)
            this.code == RawInstruction.Code.CONTINUE ->
                makeReinsuranceInstruction()
            // With ConvertRawToInstructionHumanizedWithoutMergeUseCase passing STRAIGHT_AHEAD as
            // previousDirection, this gives Go only for a straight-ahead direction. Any other
            // direction falls to Turn.
            direction == previousDirection ->
                makeContinueStraightAheadInstruction(direction)
            else ->
                makeTurnInstruction(direction)
        }
    }

    /**
     * Uses previousDirection, not the computed current direction.
     */
    private fun makeFirstInstruction(previousDirection: Direction): HumanInstruction {
        return HumanInstruction(
            action = Action.FirstInstruction,
            direction = previousDirection,
            infrastructure = null
        )
    }

    /**
     * A CONTINUE code always gives a straight-ahead Continue, whatever the bearing difference was.
     */
    private fun makeReinsuranceInstruction(): HumanInstruction {
        return HumanInstruction(
            Action.Continue,
            STRAIGHT_AHEAD,
            infrastructure = null
        )
    }

    private fun makeExitBuildingInstruction(direction: Direction): HumanInstruction {
        return HumanInstruction(Action.ExitBuilding(), direction, infrastructure = null)
    }

    private fun makeOutdoorAccessInstruction(): HumanInstruction {
        return HumanInstruction(Action.OutdoorAccess, direction = null, infrastructure = null)
    }

    private fun makeTurnInstruction(direction: Direction): HumanInstruction {
        return HumanInstruction(
            action = Action.Turn,
            direction = direction,
            infrastructure = null
        )
    }

    private fun makeContinueStraightAheadInstruction(direction: Direction): HumanInstruction {
        return HumanInstruction(
            action = Action.Go,
            direction = direction,
            infrastructure = null
        )
    }

    /**
     * Both the action and the infrastructure depend on nextLevel, so stairs or elevators with a
     * null nextLevel fail here.
     */
    private fun RawInstruction.makeInfrastructureInstruction(
        nextLevel: Int?,
    ): HumanInstruction {
        return HumanInstruction(
            action = buildInfrastructureAction(this, nextLevel),
            direction = null,
            infrastructure = buildInfrastructure(this, nextLevel)
        )
    }

    /**
     * Passes a null nextLevel because the Subway and Tram branches of buildInfrastructure never
     * read it. Stop counts come from the raw infrastructure.
     */
    private fun RawInstruction.makeTransportInstruction(
        previousInstruction: RawInstruction?
    ): HumanInstruction {
        return HumanInstruction(
            action = buildTransportAction(previousInstruction),
            direction = null,
            infrastructure = buildInfrastructure(this, nextLevel = null)
        )
    }

    private fun makeArrivalBuildingInstruction(): HumanInstruction {
        return HumanInstruction(
            Action.ArrivalBuilding(),
            direction = STRAIGHT_AHEAD,
            infrastructure = null
        )
    }

    private fun makeArrivedHumanInstruction(direction: Direction?): HumanInstruction {
        return HumanInstruction(Action.Arrival, direction, infrastructure = null)
    }

    /**
     * Door/Gate gives Through, Stairs/Stairwell gives GoUp or GoDown by level, and
     * Crosswalk/RampTransition/FootBridge gives Cross. Every other infrastructure, such as
     * Elevator or Escalator, gives Take.
     */
    private fun buildInfrastructureAction(
        currentRawInstruction: RawInstruction,
        nextLevel: Int?
    ): Action {
        return when (currentRawInstruction.infrastructure) {
            RawInstruction.Infrastructure.Door,
            RawInstruction.Infrastructure.Gate -> Action.Through
            RawInstruction.Infrastructure.Stairs,
            RawInstruction.Infrastructure.Stairwell -> isGoingUpOrDownAction(
                currentRawInstruction,
                checkNotNull(nextLevel)
            )

            RawInstruction.Infrastructure.Crosswalk,
            RawInstruction.Infrastructure.RampTransition,
            RawInstruction.Infrastructure.FootBridge -> Action.Cross

            else -> Action.Take
        }
    }

    /**
     * In a run of consecutive transport instructions, the first gets Take and each later one gets
     * Continue.
     */
    private fun buildTransportAction(previousInstruction: RawInstruction?): Action {
        return if (previousInstruction?.infrastructure is Transport) {
            Action.Continue
        } else {
            Action.Take
        }
    }

    /**
     * For example, level 1 with next level 3 gives GoUp, and next level 0 gives GoDown. Equal
     * levels fall back to Take.
     */
    private fun isGoingUpOrDownAction(
        currentRawInstruction: RawInstruction,
        nextLevel: Int
    ): Action {
        return when {
            nextLevel > currentRawInstruction.location.level -> {
                Action.GoUp
            }

            nextLevel < currentRawInstruction.location.level -> {
                Action.GoDown
            }

            else -> {
                Action.Take
            }
        }
    }

    /**
     * Maps the raw infrastructure to its human counterpart. Up/down variants (Elevator,
     * ElevatorLobby, Stairs, Stairwell, Escalator, RampTransition) need a non-null nextLevel and
     * throw IllegalStateException without it. Subway and Tram keep their stop count, and anything
     * not listed yields null.
     */
    private fun buildInfrastructure(
        rawInstruction: RawInstruction,
        nextLevel: Int?
    ): Infrastructure? {
        val infrastructure = rawInstruction.infrastructure

        // Flat returns null before the when; the when's else would also give null for it.
        if (infrastructure == RawInstruction.Infrastructure.Flat) {
            return null
        }

        return when {
            infrastructure == RawInstruction.Infrastructure.Elevator -> {
                Infrastructure.Elevator(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.ElevatorLobby -> {
                Infrastructure.ElevatorLobby(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.Stairs -> {
                Infrastructure.Stairs(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.Stairwell -> {
                Infrastructure.Stairwell(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.Escalator -> {
                Infrastructure.Escalator(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.Ramp -> {
                Infrastructure.Ramp
            }

            infrastructure == RawInstruction.Infrastructure.Travelator -> {
                Infrastructure.Travelator
            }

            // The is check smart-casts infrastructure, which gives access to stops; a Subway with
            // 4 stops maps to a Subway with 4.
            infrastructure is Transport.Subway -> {
                Infrastructure.Transport.Subway(infrastructure.stops)
            }

            infrastructure is Transport.Tram -> {
                Infrastructure.Transport.Tram(infrastructure.stops)
            }

            infrastructure == RawInstruction.Infrastructure.Gate -> {
                Infrastructure.Gate
            }

            infrastructure == RawInstruction.Infrastructure.Step -> {
                Infrastructure.Step
            }

            infrastructure == RawInstruction.Infrastructure.RampTransition -> {
                Infrastructure.RampTransition(
                    isGoingUpOrDownDirectionForLevelChange(
                        rawInstruction,
                        checkNotNull(nextLevel)
                    )
                )
            }

            infrastructure == RawInstruction.Infrastructure.Crosswalk -> {
                Infrastructure.Crosswalk
            }

            infrastructure == RawInstruction.Infrastructure.Door -> {
                Infrastructure.Door
            }

            infrastructure == RawInstruction.Infrastructure.FootBridge -> {
                Infrastructure.FootBridge
            }

            else -> {
                // Covers every raw infrastructure not listed above, for example Building or
                // OutdoorAccess, so the instruction carries no infrastructure.
                null
            }
        }
    }

    /**
     * Uses the same comparison as isGoingUpOrDownAction but returns a Direction. Current level 3
     * with next level 1 gives DOWN, and equal levels give UNKNOWN rather than a fallback action.
     */
    private fun isGoingUpOrDownDirectionForLevelChange(
        currentRawInstruction: RawInstruction,
        nextLevel: Int
    ): Direction {
        return if (nextLevel > currentRawInstruction.location.level) {
            Direction.UP
        } else if (nextLevel < currentRawInstruction.location.level) {
            Direction.DOWN
        } else {
            Direction.UNKNOWN
        }
    }
}
