/*
 * Chooses an Android drawable resource id for a navigation step, either for the live navigation
 * view or for the roadmap list, in one of two icon styles. The public build method checks the
 * step's action first, then its infrastructure, then its direction, and passes the first match to
 * extension functions. Those functions split on navigation versus roadmap and then on style. The
 * style is kept in a mutable field that the public entry points write before any mapping runs, and
 * the private dispatchers read that field instead of taking a parameter. Other entry points give
 * fixed icons for leaving transport or an elevator lobby, a theme preview, outdoor access and a
 * continue-ahead hint.
 */
package com.nordenor.evelity.corenavigation.icon

import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode

/**
 * Every public method takes the style as a parameter. Four of them also store it in
 * displayIconMode, while getThemePreviewIcon and getOutdoorIcon use it directly and leave the
 * field untouched.
 */
class IconBuilder {
    /**
     * Read by the private toRoadmapIcon and toNavigationIcon dispatchers for actions,
     * infrastructures and directions. The SIMPLIFIED start value is overwritten before any of them
     * run, since every public path that reaches them assigns the field first.
     */
    private var displayIconMode: DisplayIconMode = DisplayIconMode.SIMPLIFIED

    /**
     * [isNavigationInstruction] true => build navigation icon.
     * [isNavigationInstruction] false => build roadmap icon
     */
    fun build(
        instructionHumanized: InstructionHumanized,
        isNavigationInstruction: Boolean,
        displayIconMode: DisplayIconMode
    ): Int {
        // Must be assigned before the when below, because the extension functions it calls pick
        // classic or simplified variants from this field, not from the parameter.
        this.displayIconMode = displayIconMode
        val humanInstruction = instructionHumanized.humanInstruction
        // An action icon beats an infrastructure icon, which beats a direction icon. For example,
        // a step whose action is Arrival and whose infrastructure is an Elevator gets the arrival
        // icon, and the elevator is ignored. When neither matches, the direction decides, and a
        // null direction still yields a straight-ahead icon.
        return when {
            // True only for the five action kinds that have their own icons; any other action
            // falls through to the infrastructure and direction checks.
            humanInstruction.isActionIconNeeded() ->
                humanInstruction.action.toIcon(isNavigationInstruction)

            // isInfrastructureIconNeeded returns true only when infrastructure passed an is-check,
            // and an is-check is false for null, so the non-null assertion follows from that
            // check.
            humanInstruction.isInfrastructureIconNeeded() ->
                humanInstruction.infrastructure!!.toIcon(isNavigationInstruction)

            else ->
                humanInstruction.direction.toIcon(isNavigationInstruction)
        }
    }

    /**
     * Lists the action kinds the four action mappers handle. A new action kind needs adding both
     * here and in those mappers, or build never reaches its icon.
     */
    private fun HumanInstruction.isActionIconNeeded(): Boolean =
        action is HumanInstruction.Action.FirstInstruction || action is HumanInstruction.Action.Arrival || action is HumanInstruction.Action.ExitBuilding || action is HumanInstruction.Action.ArrivalBuilding || action is HumanInstruction.Action.OutdoorAccess

    /**
     * Splits on the target view first; the chosen dispatcher then splits on the stored
     * displayIconMode.
     */
    private fun HumanInstruction.Action.toIcon(isNavigationInstruction: Boolean) =
        if (isNavigationInstruction) toNavigationIcon() else toRoadmapIcon()

    /**
     * Reads the displayIconMode field, so the result depends on the style stored by the last
     * public call that set it.
     */
    private fun HumanInstruction.Action.toRoadmapIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toRoadmapIconClassic()
            DisplayIconMode.SIMPLIFIED -> toRoadmapIconSimplified()
        }
    }

    private fun HumanInstruction.Action.toNavigationIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toNavigationIconClassic()
            DisplayIconMode.SIMPLIFIED -> toNavigationIconSimplified()
        }
    }

    /**
     * Roadmap view, simplified style. FirstInstruction and Arrival are matched by equality, the
     * other three by type, and building exit and building arrival share one icon. The 0 result is
     * only reached for actions outside the five accepted by isActionIconNeeded, which build never
     * passes here.
     */
    private fun HumanInstruction.Action.toRoadmapIconSimplified(): Int {
        return when (this) {
            HumanInstruction.Action.FirstInstruction -> R.drawable.ic_roadmap_first_instruction
            HumanInstruction.Action.Arrival -> R.drawable.ic_arrival_point_roadmap_simplified
            else -> {
                // The inner when re-checks the same receiver by type and returns straight from the
                // function.
                return when (this) {
                    is HumanInstruction.Action.ExitBuilding -> R.drawable.ic_instruction_building_primary_simplified
                    is HumanInstruction.Action.ArrivalBuilding -> R.drawable.ic_instruction_building_primary_simplified
                    is HumanInstruction.Action.OutdoorAccess -> R.drawable.ic_instruction_ahead_primary_simplified
                    else -> 0
                }
            }
        }
    }

    /**
     * Classic roadmap mirrors the simplified mapping with classic drawables; building exit and
     * building arrival still share one icon.
     */
    private fun HumanInstruction.Action.toRoadmapIconClassic(): Int {
        return when (this) {
            HumanInstruction.Action.FirstInstruction -> R.drawable.ic_roadmap_first_instruction
            HumanInstruction.Action.Arrival -> R.drawable.ic_arrival_point_roadmap_classic
            else -> {
                return when (this) {
                    is HumanInstruction.Action.ExitBuilding -> R.drawable.ic_instruction_building_primary_classic
                    is HumanInstruction.Action.ArrivalBuilding -> R.drawable.ic_instruction_building_primary_classic
                    is HumanInstruction.Action.OutdoorAccess -> R.drawable.ic_instruction_ahead_primary_classic
                    else -> 0
                }
            }
        }
    }

    /**
     * Navigation view, simplified style; building exit and entry again share one icon, and 0 is
     * returned only for actions build does not route here.
     */
    private fun HumanInstruction.Action.toNavigationIconSimplified(): Int {
        return when (this) {
            HumanInstruction.Action.FirstInstruction -> R.drawable.ic_first_instruction_arrow_simplified
            HumanInstruction.Action.Arrival -> R.drawable.ic_arrival_point_navigation_simplified
            else -> {
                return when (this) {
                    is HumanInstruction.Action.ExitBuilding -> R.drawable.ic_instruction_building_navigation_simplified
                    is HumanInstruction.Action.ArrivalBuilding -> R.drawable.ic_instruction_building_navigation_simplified
                    is HumanInstruction.Action.OutdoorAccess -> R.drawable.ic_instruction_ahead_navigation_simplified
                    else -> 0
                }
            }
        }
    }

    /**
     * The only action mapper that gives building exit and building entry distinct icons, an out
     * icon and an in icon.
     */
    private fun HumanInstruction.Action.toNavigationIconClassic(): Int {
        return when (this) {
            // This drawable comes from the coreui module's R class, not this module's, so it must
            // stay defined there.
            HumanInstruction.Action.FirstInstruction -> com.nordenor.evelity.coreui.R.drawable.ic_first_instruction_arrow
            HumanInstruction.Action.Arrival -> R.drawable.ic_arrival_point_navigation_classic
            else -> {
                return when (this) {
                    is HumanInstruction.Action.ExitBuilding -> R.drawable.ic_instruction_building_out_navigation_classic
                    is HumanInstruction.Action.ArrivalBuilding -> R.drawable.ic_instruction_building_in_navigation_classic
                    is HumanInstruction.Action.OutdoorAccess -> R.drawable.ic_instruction_ahead_navigation_classic
                    else -> 0
                }
            }
        }
    }

    /**
     * Thirteen infrastructure kinds, two of them Transport subtypes. A null infrastructure or any
     * other kind fails every check and leaves the direction to decide.
     */
    private fun HumanInstruction.isInfrastructureIconNeeded(): Boolean =
        infrastructure is HumanInstruction.Infrastructure.Elevator || infrastructure is HumanInstruction.Infrastructure.ElevatorLobby || infrastructure is HumanInstruction.Infrastructure.Stairs || infrastructure is HumanInstruction.Infrastructure.Escalator || infrastructure is HumanInstruction.Infrastructure.Transport.Subway || infrastructure is HumanInstruction.Infrastructure.Gate || infrastructure is HumanInstruction.Infrastructure.Step || infrastructure is HumanInstruction.Infrastructure.Crosswalk || infrastructure is HumanInstruction.Infrastructure.Transport.Tram || infrastructure is HumanInstruction.Infrastructure.Door || infrastructure is HumanInstruction.Infrastructure.Stairwell || infrastructure is HumanInstruction.Infrastructure.RampTransition || infrastructure is HumanInstruction.Infrastructure.FootBridge

    /**
     * Same split as for actions: view first, then style through the stored field.
     */
    private fun HumanInstruction.Infrastructure.toIcon(isNavigationInstruction: Boolean): Int =
        if (isNavigationInstruction) toNavigationIcon() else toRoadmapIcon()

    /**
     * Reads displayIconMode, so it must only run after a public method has stored the style.
     */
    private fun HumanInstruction.Infrastructure.toRoadmapIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toRoadmapIconClassic()
            DisplayIconMode.SIMPLIFIED -> toRoadmapIconSimplified()
        }
    }

    private fun HumanInstruction.Infrastructure.toNavigationIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toNavigationIconClassic()
            DisplayIconMode.SIMPLIFIED -> toNavigationIconSimplified()
        }
    }

    /**
     * Roadmap view, simplified style. Elevator and ElevatorLobby share one icon, and Stairs and
     * Stairwell share another. The type-checked kinds come first. The last five are compared by
     * equality, and 0 is returned only for kinds outside isInfrastructureIconNeeded's list.
     */
    private fun HumanInstruction.Infrastructure.toRoadmapIconSimplified(): Int = when (this) {
        is HumanInstruction.Infrastructure.Elevator -> R.drawable.ic_infrastructure_elevator_primary_simplified
        is HumanInstruction.Infrastructure.ElevatorLobby -> R.drawable.ic_infrastructure_elevator_primary_simplified
        is HumanInstruction.Infrastructure.Stairs, is HumanInstruction.Infrastructure.Stairwell -> R.drawable.ic_infrastructure_stairs_primary_simplified
        is HumanInstruction.Infrastructure.Escalator -> R.drawable.ic_infrastructure_escalator_primary_simplified
        is HumanInstruction.Infrastructure.Transport.Subway -> R.drawable.ic_infrastructure_subway_primary_simplified
        is HumanInstruction.Infrastructure.Transport.Tram -> R.drawable.ic_infrastructure_tram_primary_simplified
        is HumanInstruction.Infrastructure.RampTransition -> R.drawable.ic_infrastructure_ramptransition_simplified
        // Gate, Step, Crosswalk, Door and FootBridge are matched with equality rather than is, so
        // each branch matches only when the receiver equals that value.
        HumanInstruction.Infrastructure.Gate -> R.drawable.ic_infrastructure_gate_primary_simplified
        HumanInstruction.Infrastructure.Step -> R.drawable.ic_infrastructure_steps_primary_simplified
        HumanInstruction.Infrastructure.Crosswalk -> R.drawable.ic_infrastructure_crosswalk_primary_simplified
        HumanInstruction.Infrastructure.Door -> R.drawable.ic_infrastructure_door_primary_simplified
        HumanInstruction.Infrastructure.FootBridge -> R.drawable.ic_infrastructure_footbridge_simplified
        else -> 0
    }

    /**
     * Classic roadmap uses the same groupings as the simplified one with classic drawables;
     * neither roadmap style shows up or down travel.
     */
    private fun HumanInstruction.Infrastructure.toRoadmapIconClassic(): Int = when (this) {
        is HumanInstruction.Infrastructure.Elevator -> R.drawable.ic_infrastructure_elevator_primary_classic
        is HumanInstruction.Infrastructure.ElevatorLobby -> R.drawable.ic_infrastructure_elevator_primary_classic
        is HumanInstruction.Infrastructure.Stairs, is HumanInstruction.Infrastructure.Stairwell -> R.drawable.ic_infrastructure_stairs_primary_classic
        is HumanInstruction.Infrastructure.Escalator -> R.drawable.ic_infrastructure_escalator_primary_classic
        is HumanInstruction.Infrastructure.Transport.Subway -> R.drawable.ic_infrastructure_subway_primary_classic
        is HumanInstruction.Infrastructure.Transport.Tram -> R.drawable.ic_infrastructure_tram_primary_classic
        is HumanInstruction.Infrastructure.RampTransition -> R.drawable.ic_infrastructure_ramptransition_classic
        HumanInstruction.Infrastructure.Gate -> R.drawable.ic_infrastructure_gate_primary_classic
        HumanInstruction.Infrastructure.Step -> R.drawable.ic_infrastructure_steps_primary_classic
        HumanInstruction.Infrastructure.Crosswalk -> R.drawable.ic_infrastructure_crosswalk_primary_classic
        HumanInstruction.Infrastructure.Door -> R.drawable.ic_infrastructure_door_primary_classic
        HumanInstruction.Infrastructure.FootBridge -> R.drawable.ic_infrastructure_footbridge_classic
        else -> 0
    }

    /**
     * Navigation view, simplified style, with no up or down variants; the escalator drawable alone
     * comes from coreui's R class.
     */
    private fun HumanInstruction.Infrastructure.toNavigationIconSimplified(): Int = when (this) {
        is HumanInstruction.Infrastructure.Elevator -> R.drawable.ic_infrastructure_elevator_navigation_simplified
        is HumanInstruction.Infrastructure.ElevatorLobby -> R.drawable.ic_infrastructure_elevator_navigation_simplified
        is HumanInstruction.Infrastructure.Stairs, is HumanInstruction.Infrastructure.Stairwell -> R.drawable.ic_infrastructure_stairs_navigation_simplified
        is HumanInstruction.Infrastructure.Escalator -> com.nordenor.evelity.coreui.R.drawable.ic_infrastructure_escalator_navigation_simplified
        is HumanInstruction.Infrastructure.Transport.Subway -> R.drawable.ic_infrastructure_subway_navigation_simplified
        is HumanInstruction.Infrastructure.Transport.Tram -> R.drawable.ic_infrastructure_tram_navigation_simplified
        is HumanInstruction.Infrastructure.RampTransition -> R.drawable.ic_infrastructure_ramp_navigation_simplified
        HumanInstruction.Infrastructure.Gate -> R.drawable.ic_infrastructure_gate_navigation_simplified
        HumanInstruction.Infrastructure.Step -> R.drawable.ic_infrastructure_steps_navigation_simplified
        HumanInstruction.Infrastructure.Crosswalk -> R.drawable.ic_infrastructure_crosswalk_navigation_simplified
        HumanInstruction.Infrastructure.Door -> R.drawable.ic_infrastructure_door_navigation_simplified
        HumanInstruction.Infrastructure.FootBridge -> R.drawable.ic_infrastructure_footbridge_navigation_simplified
        else -> 0
    }

    /**
     * The only mapper that varies with travel direction. The six vertical kinds call toIconClassic
     * overloads, each resolved by the smart-cast type, that read the direction. Example: Stairs
     * with direction DOWN gives ic_infrastructure_stairs_down_navigation_classic, and with LEFT it
     * gives the up icon.
     */
    private fun HumanInstruction.Infrastructure.toNavigationIconClassic(): Int = when (this) {
        is HumanInstruction.Infrastructure.Elevator -> this.toIconClassic()
        is HumanInstruction.Infrastructure.ElevatorLobby -> this.toIconClassic()
        is HumanInstruction.Infrastructure.Stairs -> this.toIconClassic()
        is HumanInstruction.Infrastructure.Stairwell -> this.toIconClassic()
        is HumanInstruction.Infrastructure.Escalator -> this.toIconClassic()
        is HumanInstruction.Infrastructure.RampTransition -> this.toIconClassic()
        is HumanInstruction.Infrastructure.Transport.Subway -> R.drawable.ic_infrastructure_subway_navigation_classic
        is HumanInstruction.Infrastructure.Transport.Tram -> R.drawable.ic_infrastructure_tram_navigation_classic
        HumanInstruction.Infrastructure.Gate -> R.drawable.ic_infrastructure_gate_navigation_classic
        HumanInstruction.Infrastructure.Step -> R.drawable.ic_infrastructure_steps_navigation_classic
        HumanInstruction.Infrastructure.Crosswalk -> R.drawable.ic_infrastructure_crosswalk_navigation_classic
        HumanInstruction.Infrastructure.Door -> R.drawable.ic_infrastructure_door_navigation_classic
        HumanInstruction.Infrastructure.FootBridge -> R.drawable.ic_infrastructure_footbridge_navigation_classic
        else -> 0
    }

    /**
     * DOWN picks the down icon; UP and every other direction value fall back to the up icon.
     */
    private fun HumanInstruction.Infrastructure.Escalator.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_escalator_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_escalator_down_navigation_classic
        else -> R.drawable.ic_infrastructure_escalator_up_navigation_classic // up icon by default
    }

    /**
     * Same pattern as the escalator: only DOWN yields the down drawable.
     */
    private fun HumanInstruction.Infrastructure.Elevator.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_elevator_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_elevator_down_navigation_classic
        else -> R.drawable.ic_infrastructure_elevator_up_navigation_classic // up icon by default
    }

    /**
     * Uses the same up and down drawables as Elevator, so a lobby and an elevator look alike in
     * classic navigation.
     */
    private fun HumanInstruction.Infrastructure.ElevatorLobby.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_elevator_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_elevator_down_navigation_classic
        else -> R.drawable.ic_infrastructure_elevator_up_navigation_classic // up icon by default
    }

    /**
     * Any direction other than UP or DOWN also falls back to the up icon here.
     */
    private fun HumanInstruction.Infrastructure.Stairs.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_stairs_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_stairs_down_navigation_classic
        else -> R.drawable.ic_infrastructure_stairs_up_navigation_classic
    }

    /**
     * Shares the Stairs drawables, so stairs and stairwell cannot be told apart in classic
     * navigation.
     */
    private fun HumanInstruction.Infrastructure.Stairwell.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_stairs_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_stairs_down_navigation_classic
        else -> R.drawable.ic_infrastructure_stairs_up_navigation_classic // up icon by default
    }

    /**
     * Ramp transitions have their own up and down drawables, with up as the fallback.
     */
    private fun HumanInstruction.Infrastructure.RampTransition.toIconClassic(): Int = when (direction) {
        HumanInstruction.Direction.UP -> R.drawable.ic_infrastructure_ramptransition_up_navigation_classic
        HumanInstruction.Direction.DOWN -> R.drawable.ic_infrastructure_ramptransition_down_navigation_classic
        else -> R.drawable.ic_infrastructure_ramptransition_up_navigation_classic // up icon by default
    }

    /**
     * The receiver is nullable, so a step with no direction still gets an icon; null falls to each
     * mapper's else branch.
     */
    private fun HumanInstruction.Direction?.toIcon(isNavigationInstruction: Boolean): Int =
        if (isNavigationInstruction) toNavigationIcon() else toRoadmapIcon()

    /**
     * Like the other dispatchers, it takes the style from the field and not from a parameter.
     */
    private fun HumanInstruction.Direction?.toRoadmapIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toRoadmapIconClassic()
            DisplayIconMode.SIMPLIFIED -> toRoadmapIconSimplified()
        }
    }

    private fun HumanInstruction.Direction?.toNavigationIcon(): Int {
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> toNavigationIconClassic()
            DisplayIconMode.SIMPLIFIED -> toNavigationIconSimplified()
        }
    }

    /**
     * Seven named directions map to their own icons. Null and any other value, such as UP or DOWN,
     * fall back to straight ahead. Example: SLIGHTLY_LEFT gives
     * ic_instruction_slightly_left_primary_simplified, and UP gives the ahead icon.
     */
    private fun HumanInstruction.Direction?.toRoadmapIconSimplified(): Int {
        return when (this) {
            HumanInstruction.Direction.STRAIGHT_AHEAD -> R.drawable.ic_instruction_ahead_primary_simplified
            HumanInstruction.Direction.LEFT -> R.drawable.ic_instruction_left_primary_simplified
            HumanInstruction.Direction.RIGHT -> R.drawable.ic_instruction_right_primary_simplified
            HumanInstruction.Direction.SLIGHTLY_RIGHT -> R.drawable.ic_instruction_slightly_right_primary_simplified
            HumanInstruction.Direction.SLIGHTLY_LEFT -> R.drawable.ic_instruction_slightly_left_primary_simplified
            HumanInstruction.Direction.STRONGLY_RIGHT -> R.drawable.ic_instruction_strongly_right_primary_simplified
            HumanInstruction.Direction.STRONGLY_LEFT -> R.drawable.ic_instruction_strongly_left_primary_simplified
            else -> R.drawable.ic_instruction_ahead_primary_simplified
        }
    }

    /**
     * Same seven directions with classic drawables; the fallback is the classic straight-ahead
     * icon.
     */
    private fun HumanInstruction.Direction?.toRoadmapIconClassic(): Int {
        return when (this) {
            HumanInstruction.Direction.STRAIGHT_AHEAD -> R.drawable.ic_instruction_ahead_primary_classic
            HumanInstruction.Direction.LEFT -> R.drawable.ic_instruction_left_primary_classic
            HumanInstruction.Direction.RIGHT -> R.drawable.ic_instruction_right_primary_classic
            HumanInstruction.Direction.SLIGHTLY_RIGHT -> R.drawable.ic_instruction_slightly_right_primary_classic
            HumanInstruction.Direction.SLIGHTLY_LEFT -> R.drawable.ic_instruction_slightly_left_primary_classic
            HumanInstruction.Direction.STRONGLY_RIGHT -> R.drawable.ic_instruction_strongly_right_primary_classic
            HumanInstruction.Direction.STRONGLY_LEFT -> R.drawable.ic_instruction_strongly_left_primary_classic
            else -> R.drawable.ic_instruction_ahead_primary_classic
        }
    }

    /**
     * Navigation view, simplified style; unlisted and null directions again get the ahead icon.
     */
    private fun HumanInstruction.Direction?.toNavigationIconSimplified(): Int {
        return when (this) {
            HumanInstruction.Direction.STRAIGHT_AHEAD -> R.drawable.ic_instruction_ahead_navigation_simplified
            HumanInstruction.Direction.LEFT -> R.drawable.ic_instruction_left_navigation_simplified
            HumanInstruction.Direction.RIGHT -> R.drawable.ic_instruction_right_navigation_simplified
            HumanInstruction.Direction.SLIGHTLY_RIGHT -> R.drawable.ic_instruction_slightly_right_navigation_simplified
            HumanInstruction.Direction.SLIGHTLY_LEFT -> R.drawable.ic_instruction_slightly_left_navigation_simplified
            HumanInstruction.Direction.STRONGLY_RIGHT -> R.drawable.ic_instruction_strongly_right_navigation_simplified
            HumanInstruction.Direction.STRONGLY_LEFT -> R.drawable.ic_instruction_strongly_left_navigation_simplified
            else -> R.drawable.ic_instruction_ahead_navigation_simplified
        }
    }

    /**
     * Also reached by getSoftRecomputeContinueAheadIcon when the stored style is CLASSIC.
     */
    private fun HumanInstruction.Direction?.toNavigationIconClassic(): Int {
        return when (this) {
            HumanInstruction.Direction.STRAIGHT_AHEAD -> R.drawable.ic_instruction_ahead_navigation_classic
            HumanInstruction.Direction.LEFT -> R.drawable.ic_instruction_left_navigation_classic
            HumanInstruction.Direction.RIGHT -> R.drawable.ic_instruction_right_navigation_classic
            HumanInstruction.Direction.SLIGHTLY_RIGHT -> R.drawable.ic_instruction_slightly_right_navigation_classic
            HumanInstruction.Direction.SLIGHTLY_LEFT -> R.drawable.ic_instruction_slightly_left_navigation_classic
            HumanInstruction.Direction.STRONGLY_RIGHT -> R.drawable.ic_instruction_strongly_right_navigation_classic
            HumanInstruction.Direction.STRONGLY_LEFT -> R.drawable.ic_instruction_strongly_left_navigation_classic
            else -> R.drawable.ic_instruction_ahead_navigation_classic
        }
    }

    /**
     * Icon for getting off a transport. Classic picks a drawable per transport type, while
     * simplified uses one exit icon for every type.
     */
    fun buildTransportArrivalIcon(
        transportInfrastructure: HumanInstruction.Infrastructure?,
        displayIconMode: DisplayIconMode
    ): Int {
        this.displayIconMode = displayIconMode
        // require throws IllegalArgumentException for null or any non-Transport infrastructure,
        // after the field has already been updated. Past this line the compiler smart-casts the
        // argument to Transport.
        require(transportInfrastructure is HumanInstruction.Infrastructure.Transport)
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> transportInfrastructure.toArrivalIcon()
            DisplayIconMode.SIMPLIFIED -> R.drawable.ic_transport_exit_simplified
        }
    }

    /**
     * There is no else branch. The when expression compiles only because Subway and Tram cover
     * every Transport subtype, so any new subtype must get an entry here.
     */
    private fun HumanInstruction.Infrastructure.Transport.toArrivalIcon(): Int = when (this) {
        is HumanInstruction.Infrastructure.Transport.Subway -> R.drawable.ic_infrastructure_subway_out_navigation_classic
        is HumanInstruction.Infrastructure.Transport.Tram -> R.drawable.ic_infrastructure_tram_out_navigation_classic
    }

    /**
     * In simplified style this shares ic_transport_exit_simplified with buildTransportArrivalIcon,
     * so leaving a lobby and leaving transport look alike.
     */
    fun buildElevatorLobbyArrivalIcon(displayIconMode: DisplayIconMode): Int {
        this.displayIconMode = displayIconMode
        return when (displayIconMode) {
            DisplayIconMode.CLASSIC -> R.drawable.ic_infrastructure_elevator_exit_classic
            DisplayIconMode.SIMPLIFIED -> R.drawable.ic_transport_exit_simplified
        }
    }

    /**
     * Leaves displayIconMode unchanged and returns the same right-turn icon the navigation
     * direction mappers give for RIGHT in the chosen style.
     */
    fun getThemePreviewIcon(displayIconMode: DisplayIconMode) =
        when (displayIconMode) {
            DisplayIconMode.CLASSIC -> R.drawable.ic_instruction_right_navigation_classic
            DisplayIconMode.SIMPLIFIED -> R.drawable.ic_instruction_right_navigation_simplified
        }

    /**
     * Leaves displayIconMode unchanged, like getThemePreviewIcon.
     */
    fun getOutdoorIcon(siteType: SiteType, displayIconMode: DisplayIconMode) =
        when (siteType) {
            // METRO sites get one icon whatever the style. Every other site type gets the same
            // building-entry navigation icon that ArrivalBuilding gets in the chosen style.
            SiteType.METRO -> R.drawable.ic_instruction_outdoor_subway_tcl
            else ->
                when (displayIconMode) {
                    DisplayIconMode.CLASSIC -> R.drawable.ic_instruction_building_in_navigation_classic
                    DisplayIconMode.SIMPLIFIED -> R.drawable.ic_instruction_building_navigation_simplified
                }
        }

    /**
     * The field must be written before the direction mapper runs, since that mapper reads it to
     * choose the style.
     */
    fun getSoftRecomputeContinueAheadIcon(displayIconMode: DisplayIconMode): Int {
        this.displayIconMode = displayIconMode
        // Gives the same id that build returns for a navigation step whose direction is
        // STRAIGHT_AHEAD and which has no action or infrastructure icon.
        return HumanInstruction.Direction.STRAIGHT_AHEAD.toNavigationIcon()
    }
}
