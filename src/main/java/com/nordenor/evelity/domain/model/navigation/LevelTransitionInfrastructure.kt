/*
 * Two cases, each holding a level and label; InstructionHumanized anticipates a stairwell only for
 * InfrastructureUntilLevel.
 */
package com.nordenor.evelity.domain.model.navigation

sealed interface LevelTransitionInfrastructure {
    data class IntermediateLevel(val level: Int, val label: String) : LevelTransitionInfrastructure
    data class InfrastructureUntilLevel(val level: Int, val label: String) : LevelTransitionInfrastructure
}
