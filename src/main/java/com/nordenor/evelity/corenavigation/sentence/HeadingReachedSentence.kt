/*
 * Wraps another Sentence with a heading-reached template resource id, so sentences nest by
 * composition.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class HeadingReachedSentence(
    val currentInstructionSentence: Sentence,
    val template: Int = R.string.sentence_template_heading_reached
) : Sentence
