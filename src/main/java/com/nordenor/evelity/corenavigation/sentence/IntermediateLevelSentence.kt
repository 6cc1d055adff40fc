/*
 * Describes a level by an optional number, null by default, and a required label.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class IntermediateLevelSentence(
    val levelNumber: Int? = null,
    val levelLabel: String,
    val template: Int = R.string.sentence_template_intermediate_level
) : Sentence
