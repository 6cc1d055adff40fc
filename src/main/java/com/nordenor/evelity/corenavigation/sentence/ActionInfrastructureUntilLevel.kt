/*
 * Pairs an action and infrastructure with a target level, under a default string template
 * resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class ActionInfrastructureUntilLevel(
    val action: Int,
    val infrastructure: Int,
    val levelNumber: Int? = null,
    val levelLabel: String,
    val template: Int = R.string.sentence_template_infrastructure_until_level,
) : Sentence
