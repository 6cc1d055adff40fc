package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.InstructionHumanized

/**
 * Represents an instruction with associated distance.
 */
data class HumanizedInstructionWithDistance(
    val humanizedInstructions: InstructionHumanized,
    val distance: Double
)
