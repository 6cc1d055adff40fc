/*
 * Holds one infrastructure value plus a template resource id for the first instruction.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MapFirstInstructionInfrastructure(
    val infrastructure: Int,
    val template: Int = R.string.sentence_map_first_instruction_infrastructure
) : Sentence
