package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Platform

/**
 * Model class representing a humanized instruction to be displayed to the user
 * @param humanInstruction The human instruction to be displayed
 * @param after The human instruction to be displayed after the one to trigger (if provided)
 * @param instructionToTriggerOnOrientation The orientation to trigger the instruction when entering associated location
 * @param instructionToTriggerAt A specific location in the network to trigger the instructions
 * @param environment The environment in which the instruction applies
 * @param porList The list of points of references around
 * @param levelTransitionInfrastructure The level transition information, if any
 * @param distanceFromPreviousInstruction The distance from the previous instruction
 * @param headingType The heading type indicating when the instruction is a heading
 * @param platform The platform information
 */
data class InstructionHumanized(
    val humanInstruction: HumanInstruction,
    var after: HumanInstruction?,
    val instructionToTriggerOnOrientation: Double,
    var instructionToTriggerAt: Location,
    val environment: String? = null,
    val porList: List<RawPointOfReference>? = null,
    val levelTransitionInfrastructure: LevelTransitionInfrastructure? = null,
    val distanceFromPreviousInstruction: Int? = null,
    val headingType: HeadingType = HeadingType.NotAHeading,
    var platform: Platform? = null,
) {
    /**
     * Elevators, elevator lobbies and crosswalks count whatever levelTransitionInfrastructure
     * holds. A stairwell counts only when levelTransitionInfrastructure is
     * InfrastructureUntilLevel, so an IntermediateLevel or null value gives false. Any other
     * infrastructure, including a subtype added later, falls to else and is not anticipated unless
     * it is listed here.
     */
    fun canBeAnticipated(): Boolean =
        when (humanInstruction.infrastructure) {
            is HumanInstruction.Infrastructure.Elevator,
            is HumanInstruction.Infrastructure.ElevatorLobby,
            is HumanInstruction.Infrastructure.Crosswalk -> true
            // a stairwell is anticipated only when it leads until a level
            is HumanInstruction.Infrastructure.Stairwell -> this.levelTransitionInfrastructure is LevelTransitionInfrastructure.InfrastructureUntilLevel
            else -> false
        }
}
