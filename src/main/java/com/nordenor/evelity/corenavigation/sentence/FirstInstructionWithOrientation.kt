/*
 * Pairs a nested DirectionSentence with a template resource id; callers may override the default
 * template.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class FirstInstructionWithOrientation(
    val direction: DirectionSentence,
    val template: Int = R.string.sentence_template_first_instruction_with_orientation
) : Sentence
