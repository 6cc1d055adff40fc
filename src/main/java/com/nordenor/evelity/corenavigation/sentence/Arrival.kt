/*
 * Holds the arrival instruction string resource, taken from coreui's R unlike its siblings.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.coreui.R

data class Arrival(
    val stringResource: Int = R.string.sentence_arrival_instruction,
) : Sentence
