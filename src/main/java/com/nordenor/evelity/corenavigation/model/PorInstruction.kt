package com.nordenor.evelity.corenavigation.model

/**
 * A counted point of reference: how many of one type lie along the instruction.
 */
data class PorInstruction(val number: Int, val type: PorType)
