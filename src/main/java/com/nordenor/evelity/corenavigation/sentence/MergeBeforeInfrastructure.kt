/*
 * Holds direction, action and infrastructure values as one Sentence; the template defaults to a
 * string resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergeBeforeInfrastructure(
    val direction: DirectionSentence,
    val action: Int,
    val infrastructure: Int,
    val template: Int = R.string.sentence_template_merge_before_infrastructure,
): Sentence
