/*
 * Adds a level to the merge-after-infrastructure fields: levelNumber is optional and defaults to
 * null, while levelLabel must always be given.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class InfrastructureUntilLevelMergeAfterInfrastructure(
    val previousInfrastructure: Int,
    val direction: DirectionSentence,
    val action: Int,
    val nextInfrastructure: Int,
    val levelNumber: Int? = null,
    val levelLabel: String,
    val template: Int = R.string.sentence_template_infrastructure_until_level_merge_after_infrastructure
) : Sentence
