/*
 * Holds a string resource with an optional custom parameter and does not implement Sentence.
 */
package com.nordenor.evelity.corenavigation.sentence

data class DirectionSentence(
    val stringResource: Int,
    val optionalCustomParameter: String? = null,
)
