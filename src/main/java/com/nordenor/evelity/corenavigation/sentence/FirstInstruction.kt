/*
 * Holds one string-resource id, defaulting to the first-instruction sentence.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class FirstInstruction(
    val stringResource: Int = R.string.sentence_first_instruction
) : Sentence
