/*
 * Sentence holding just an infrastructure value and an overridable string template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergeArrivalAfterInfrastructure(
    val infrastructure: Int,
    val template: Int = R.string.sentence_template_merge_arrival_after_infrastructure,
): Sentence
