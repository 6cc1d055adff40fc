/*
 * Sentence wrapping only a direction, with an overridable string template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergedArrival(
    val direction: DirectionSentence,
    val template: Int = R.string.sentence_template_merged_arrival_instruction
) : Sentence
