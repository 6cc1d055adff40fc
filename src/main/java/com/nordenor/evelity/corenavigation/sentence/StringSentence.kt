/*
 * Free-text sentence with no resource template; the wrapped string may be null.
 */
package com.nordenor.evelity.corenavigation.sentence

data class StringSentence(val sentence: String?) : Sentence
