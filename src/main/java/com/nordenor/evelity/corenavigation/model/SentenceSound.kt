/*
 * Describes a sound that carries optional sentence text and an utterance id.
 */
package com.nordenor.evelity.corenavigation.model

internal data class SentenceSound(
    val sentenceString: String? = null,
    val utteranceId: String
) : Sound()
