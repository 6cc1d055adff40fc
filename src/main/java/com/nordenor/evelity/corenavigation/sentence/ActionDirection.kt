/*
 * Pairs an action with a DirectionSentence and an optional adverb, under a default string template
 * resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class ActionDirection(
    val action: Int,
    val direction: DirectionSentence,
    val template: Int = R.string.sentence_template_action_direction,
    val adverb: Int? = null,
) : Sentence
