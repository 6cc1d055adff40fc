/*
 * Pairs an action with an infrastructure value, under a default string template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class ActionInfrastructure(
    val action: Int,
    val infrastructure: Int,
    val template: Int = R.string.sentence_template_action_infrastructure,
) : Sentence
