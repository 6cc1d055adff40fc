/*
 * Sentence with an infrastructure value and a direction, paired with an overridable string
 * template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergedArrivalDirectionAfterInfrastructure(
    val infrastructure: Int,
    val direction: DirectionSentence,
    val template: Int = R.string.sentence_template_merged_arrival_direction_after_instruction
): Sentence
