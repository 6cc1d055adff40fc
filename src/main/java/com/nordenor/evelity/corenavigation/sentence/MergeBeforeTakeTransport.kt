/*
 * Sentence for an arrival station with a stop count; the TTS and stop-count templates are plurals
 * resources, the sentence template a plain string.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class MergeBeforeTakeTransport(
    val direction: DirectionSentence,
    val infrastructure: Int,
    val arrivalStationLabel: String,
    val stops: Int,
    val templateTts: Int = R.plurals.sentence_template_merge_before_take_transport_tts,
    val templateSentence: Int = R.string.sentence_template_merge_before_take_transport_sentence,
    val templateStops: Int = R.plurals.sentence_template_transport_number_of_stops
): Sentence
