/*
 * Carries the calibration walk instruction string resource as a Sentence.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class CalibrationMapWalkSentence(
    val stringResource: Int = R.string.sentence_calibration_walk_instruction,
) : Sentence
