/*
 * Carries a level number and two defaulted string-resource template ids as a Sentence with value
 * equality.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class ElevatorMapArrival(
    val level: Int,
    val template: Int = R.string.sentence_template_elevator_arrival_instruction,
    val ttsTemplate: Int = R.string.sentence_template_elevator_map_arrival_tts
) : Sentence
