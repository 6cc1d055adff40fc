/*
 * Start-walking sentence holding only a string resource, defaulting to this module's.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class StartWalkingSentence(
    val stringResource: Int = R.string.sentence_start_walking
): Sentence
