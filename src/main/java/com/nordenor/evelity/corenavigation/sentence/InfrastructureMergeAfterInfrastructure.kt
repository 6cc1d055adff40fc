/*
 * Bundles previous and next infrastructure values, an action value and a DirectionSentence under
 * one template id; equality compares every field.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class InfrastructureMergeAfterInfrastructure(
    val previousInfrastructure: Int,
    val direction: DirectionSentence,
    val action: Int,
    val nextInfrastructure: Int,
    val template: Int = R.string.sentence_template_infrastructure_merge_after_infrastructure
) : Sentence
