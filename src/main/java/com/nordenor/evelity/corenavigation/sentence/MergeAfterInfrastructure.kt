/*
 * Bundles infrastructure, action and direction values into one Sentence, with a default string
 * template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergeAfterInfrastructure(
    val infrastructure: Int,
    val action: Int,
    val direction: DirectionSentence,
    val template: Int = R.string.sentence_template_merge_after_infrastructure,
): Sentence
