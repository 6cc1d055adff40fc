/*
 * Sentence of direction, action and infrastructure values plus a level: levelLabel is required,
 * levelNumber is optional and defaults to null.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergeBeforeInfrastructureUntilLevel(
    val direction : DirectionSentence,
    val action: Int,
    val infrastructure: Int,
    val levelNumber: Int? = null,
    val levelLabel: String,
    val template: Int = R.string.sentence_template_merge_before_infrastructure_until_level,
): Sentence
