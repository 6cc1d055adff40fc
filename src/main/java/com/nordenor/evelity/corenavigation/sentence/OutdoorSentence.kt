/*
 * Outdoor instruction sentence: a site label plus a string resource template.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class OutdoorSentence(
    val siteLabel: String,
    val template: Int = R.string.sentence_outdoor_instruction
) : Sentence
