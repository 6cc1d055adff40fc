/*
 * Carries an elevator arrival level with two template resources, template and ttsTemplate, each
 * defaulting to its own string.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class ElevatorArrival(
    val level: Int,
    val template: Int = R.string.sentence_template_elevator_arrival_instruction,
    val ttsTemplate: Int = R.string.sentence_template_elevator_arrival_tts,
) : Sentence
