/*
 * Start-walking sentence carrying an infrastructure Int and a string resource template.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class StartWalkingInfraSentence(
    val infrastructure: Int,
    val template: Int = R.string.sentence_start_walking_infra
) : Sentence
