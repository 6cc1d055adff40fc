/*
 * Carries the visual-impairment calibration walk instruction string resource as a Sentence.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class CalibrationWalkSentence(
    val stringResource: Int = R.string.sentence_calibration_visual_impairment_walk_instruction,
) : Sentence
