/*
 * Location checks used by navigation states to match the user to moving instructions: distance to
 * a trigger point, same level, and the nearest instruction.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteParameters

/**
 * The comparison is strict: with a threshold of 5, a distance of exactly 5 m is not close.
 */
fun Location.isCloseToInstruction(
    distanceCalculator: DistanceCalculator,
    instruction: NavigationInstruction.MovingNavigationInstruction,
    siteParameters: SiteParameters,
): Boolean =
    distanceCalculator.distanceBetweenInMeters(
        this,
        instruction.instructionToTriggerAt,
    ) < siteParameters.validationDistanceThreshold

fun Location.isSameLevelToInstruction(instruction: NavigationInstruction.MovingNavigationInstruction): Boolean = level == instruction.instructionToTriggerAt.level

/**
 * Instructions on other levels are dropped before measuring, so a nearer one on another floor
 * never wins. The result is null when the list is empty or no instruction shares the level.
 */
fun Location.getClosestInstruction(
    distanceCalculator: DistanceCalculator,
    instructions: List<NavigationInstruction.MovingNavigationInstruction>,
): NavigationInstruction.MovingNavigationInstruction? =
    instructions.filter {
        isSameLevelToInstruction(it)
    }.minByOrNull {
        distanceCalculator.distanceBetweenInMeters(this, it.instructionToTriggerAt)
    }
